package io.zalvovia.prismtouch.shipping.booking.model

import java.io.Serializable

/**
 * Serializing this request also serializes every ZalvoNorViewModel in shippingBookings.
 */
data class ZalvoNorRequest(
    val grandTotal: String,
    val paymentType: String,
    val subPayment: String,
    val shippingBookings: List<ZalvoNorViewModel>
) : Serializable
