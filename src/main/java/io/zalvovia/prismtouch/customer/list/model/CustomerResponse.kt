/*
 * Carries one customer's fields as nullable strings, with a shared all-null constant for the empty
 * case.
 */
package io.zalvovia.prismtouch.customer.list.model

import io.zalvovia.prismtouch.base.model.Emptiable
import java.io.Serializable

data class CustomerResponse(
    val id: String?,
    val name: String?,
    val contact: String?,
    val channel: String?,
    val transactionValue: String?,
) : Serializable, Emptiable {

    override fun isEmpty(): Boolean {
        // Empty only when all five fields are null or zero-length; for example, a name of " "
        // makes the response non-empty.
        return id.isNullOrEmpty()
                && name.isNullOrEmpty()
                && contact.isNullOrEmpty()
                && channel.isNullOrEmpty()
                && transactionValue.isNullOrEmpty()
                && !(transactionValue != null && transactionValue.toDoubleOrNull() != null)
    }

    override fun isNotEmpty(): Boolean = !isEmpty()

    companion object {
        // All fields are null, so isEmpty() on this instance is true.
        val empty = CustomerResponse(null, null, null, null, null)
    }
}
