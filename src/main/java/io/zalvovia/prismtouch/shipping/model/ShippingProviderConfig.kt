/*
 * Pairs a provider name with the service names listed under it.
 */
package io.zalvovia.prismtouch.shipping.model

data class ShippingProviderConfig(
        val name: String,
        val services: List<String>
)
