/*
 * Wraps the list of shipping providers carried by a provider response.
 */
package io.zalvovia.prismtouch.settings.shipping.model

data class ShippingProviderRequestResponse(val shippingProviders: List<ShippingProvider>)
