/*
 * Pairs an optional counter with an optional transaction list.
 */
package io.zalvovia.prismtouch.dashboard.model

import io.zalvovia.prismtouch.base.model.Emptiable
import java.io.Serializable

data class TransactionsResponse(
        val counter: Counter?,
        val transactions: List<Transaction>?
): Serializable, Emptiable {

    companion object {
        val empty = TransactionsResponse(null, null)
    }

    /**
     * True only when counter is null and the list is null or has no entries.
     */
    override fun isEmpty(): Boolean {
        return counter == null && transactions.isNullOrEmpty()
    }
}
