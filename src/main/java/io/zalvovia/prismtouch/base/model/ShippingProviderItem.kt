/*
 * Value holder for a provider name and a promo-icon display flag.
 */
package io.zalvovia.prismtouch.base.model

data class ShippingProviderItem(val providerName: String, val shouldShowPromoIcon: Boolean)
