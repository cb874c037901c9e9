/*
 * Names one product and its sold count as an integer.
 */
package io.zalvovia.prismtouch.valvonex.model

class ProductData (
    val name: String,
    val sold: Int)
