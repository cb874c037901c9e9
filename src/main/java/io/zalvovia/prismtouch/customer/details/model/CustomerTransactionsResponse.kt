/*
 * Wraps a customer's transaction list as a serializable response.
 */
package io.zalvovia.prismtouch.customer.details.model

import io.zalvovia.prismtouch.base.model.Emptiable
import io.zalvovia.prismtouch.dashboard.model.Transaction
import java.io.Serializable

data class CustomerTransactionsResponse(
    val transactions: List<Transaction>?
) : Serializable, Emptiable {
    override fun isEmpty(): Boolean {
        // Both a null list and a list with zero items count as empty.
        return transactions == null || transactions?.isEmpty() ?: true
    }

    override fun isNotEmpty(): Boolean {
        return !isEmpty()
    }
}
