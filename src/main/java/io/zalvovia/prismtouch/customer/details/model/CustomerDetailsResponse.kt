/*
 * Wraps one customer record as a serializable response whose emptiness follows the wrapped
 * customer.
 */
package io.zalvovia.prismtouch.customer.details.model

import io.zalvovia.prismtouch.base.model.Emptiable
import io.zalvovia.prismtouch.customer.list.model.CustomerResponse
import java.io.Serializable

data class CustomerDetailsResponse(
    val customer: CustomerResponse?
) : Serializable, Emptiable {
    override fun isEmpty(): Boolean {
        // A null customer counts as empty; otherwise the customer's own isEmpty decides.
        return customer?.isEmpty() ?: true
    }

    override fun isNotEmpty(): Boolean {
        return !isEmpty()
    }

    companion object {
        val empty = CustomerDetailsResponse(CustomerResponse.empty)
    }
}
