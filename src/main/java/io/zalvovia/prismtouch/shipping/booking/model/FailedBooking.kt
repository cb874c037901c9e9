/*
 * Holds an optional transaction id and reason and implements Emptiable so callers can test whether
 * either carries text.
 */
package io.zalvovia.prismtouch.shipping.booking.model

import androidx.annotation.Keep
import io.zalvovia.prismtouch.base.model.Emptiable
import java.io.Serializable

@Keep data class FailedBooking(val transactionId: String?, val reason: String?): Serializable, Emptiable {
    override fun isEmpty(): Boolean {
        // A record is empty only when both fields are null or blank, so a null id with reason
        // "timeout" is not empty.
        return (transactionId == null || transactionId.isBlank()) && (reason == null || reason.isBlank())
    }

    override fun isNotEmpty(): Boolean {
        return !isEmpty()
    }
}
