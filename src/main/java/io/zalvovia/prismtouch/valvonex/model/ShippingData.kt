/*
 * A record of a shipping provider, a service and a count string.
 */
package io.zalvovia.prismtouch.valvonex.model

data class ShippingData(
    val shippingProvider: String,
    val shippingService: String,
    val count: String
)
