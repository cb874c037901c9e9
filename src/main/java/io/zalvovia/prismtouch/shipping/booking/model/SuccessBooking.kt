/*
 * Holds a finished booking's transaction id and booking code; it counts as empty only when both
 * are null or blank.
 */
package io.zalvovia.prismtouch.shipping.booking.model

import io.zalvovia.prismtouch.base.model.Emptiable
import java.io.Serializable

data class SuccessBooking (

    val transactionId: String?,

    // shipping booking code
    val bookingCode: String?
):  Serializable,
    Emptiable {

    override fun isEmpty(): Boolean =
        transactionId.isNullOrBlank() &&
                bookingCode.isNullOrBlank()

}
