/*
 * Value holder: weight as text, plus optional origin and destination.
 */
package io.zalvovia.prismtouch.keyboard.prismtouch.model

data class ShippingProperty(val weight: String, val origin: String?, val destination: String?)
