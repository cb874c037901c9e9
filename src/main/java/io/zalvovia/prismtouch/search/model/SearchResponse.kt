/*
 * Pairs a search query with the transactions found for it, and counts as empty only when both are
 * absent.
 */
package io.zalvovia.prismtouch.search.model

import io.zalvovia.prismtouch.base.model.Emptiable
import io.zalvovia.prismtouch.dashboard.model.Transaction
import java.io.Serializable

/**
 * This is server response for getting the transactions
 */
data class SearchResponse(
        val query: String,
        val transactions: List<Transaction>) : Serializable, Emptiable {
    companion object {
        val empty = SearchResponse("", mutableListOf())
    }

    override fun isEmpty(): Boolean {
        // A blank query with results, or a real query with none, is not empty.
        return query.isBlank()
                && transactions.isEmpty()
    }
}
