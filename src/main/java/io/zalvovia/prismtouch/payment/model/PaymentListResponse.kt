/*
 * Wraps a list of payments as a serializable response that counts as empty when the list is empty,
 * and offers a shared empty instance.
 */
package io.zalvovia.prismtouch.payment.model

import io.zalvovia.prismtouch.base.model.Emptiable
import java.io.Serializable

data class PaymentListResponse(
    val paymentList: List<Payment>
) : Serializable, Emptiable {
    override fun isEmpty(): Boolean = paymentList.isNullOrEmpty()
    override fun isNotEmpty(): Boolean = isEmpty().not()

    companion object {
        val empty = PaymentListResponse(emptyList())

    }
}
