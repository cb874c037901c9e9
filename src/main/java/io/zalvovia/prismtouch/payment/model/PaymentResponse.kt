/*
 * Holds an optional payment token; it is empty only when the token is null, so any non-null token,
 * even blank, counts as present.
 */
package io.zalvovia.prismtouch.payment.model

import io.zalvovia.prismtouch.base.model.Emptiable
import java.io.Serializable

data class PaymentResponse(
    val paymentToken: String?
) : Emptiable, Serializable {
    override fun isEmpty(): Boolean = paymentToken == null
    override fun isNotEmpty(): Boolean = isEmpty().not()

    companion object {
        val empty = PaymentResponse(null)
    }
}
