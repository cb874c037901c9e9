/*
 * Holds the list of per-provider shipping configurations as one data value.
 */
package io.zalvovia.prismtouch.shipping.model

data class ShippingProvidersConfig(val shippingProviders: List<ShippingProviderConfig>)
