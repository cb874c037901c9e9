/*
 * Pairs a non-null transaction id with a non-null reason in one Serializable value.
 */
package io.zalvovia.prismtouch.shipping.booking.model

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class CancelZalvoNorRequest
(
    val transactionId: String,
    val cancellationReason: String
) : Serializable
