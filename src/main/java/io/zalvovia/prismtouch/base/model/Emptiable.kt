/*
 * Contract for types that report emptiness; isNotEmpty simply negates isEmpty.
 */
package io.zalvovia.prismtouch.base.model

interface Emptiable {

    fun isEmpty(): Boolean
    fun isNotEmpty() = isEmpty() != true
}
