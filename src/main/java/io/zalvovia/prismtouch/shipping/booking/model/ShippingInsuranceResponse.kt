/*
 * Holds the nullable insurance fee, package price and provider strings.
 */
package io.zalvovia.prismtouch.shipping.booking.model

data class ShippingInsuranceResponse(
    val insuranceFee: String?,
    val packagePrice: String?,
    val provider: String?
)
