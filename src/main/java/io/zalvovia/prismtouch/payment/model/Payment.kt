/*
 * An immutable description of one payment option, with its prices kept as strings, made
 * Serializable so it can be passed through Java serialization.
 */
package io.zalvovia.prismtouch.payment.model

import io.zalvovia.prismtouch.dashboard.model.Discount
import java.io.Serializable

data class Payment(
    val paymentType: String,
    val subPayment: String,
    val name: String,
    val basePrice: String,
    val totalPrice: String,
    val paymentDescription: String,
    val paymentFee: String,
    val iconUrl: String?,
    val discount: Discount?,
): Serializable
