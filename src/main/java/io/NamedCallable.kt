/*
 * Contract for named things invoked with any number of untyped arguments.
 */
package io

interface NamedCallable<out R> {

    fun call(vararg args: Any?): R

    val name: String

}
