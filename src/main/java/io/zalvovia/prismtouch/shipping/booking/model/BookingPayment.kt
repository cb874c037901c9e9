/*
 * Holds a booking's payment details as nullable strings. It counts as empty only when every field
 * is null or blank.
 */
package io.zalvovia.prismtouch.shipping.booking.model

import io.zalvovia.prismtouch.base.model.Emptiable
import java.io.Serializable

data class BookingPayment(
    val paymentPurpose: String?,
    val paymentType: String?,
    val subPayment: String?,
    val paymentLink: String?,
    val paymentToken: String?
) : Serializable, Emptiable {

    /**
     * Any one non-blank field makes the payment non-empty. For example, a paymentToken alone makes
     * isNotEmpty true.
     */
    override fun isEmpty(): Boolean = paymentPurpose.isNullOrBlank()
            && paymentType.isNullOrBlank()
            && this.subPayment.isNullOrBlank()
            && paymentLink.isNullOrBlank()
            && paymentToken.isNullOrBlank()

    override fun isNotEmpty(): Boolean = !this.isEmpty()

    override fun toString(): String {
        return "BookingPayment(paymentPurpose=$paymentPurpose, paymentType=$paymentType, subPayment=$subPayment, paymentLink=$paymentLink, paymentToken=$paymentToken)"
    }
}
