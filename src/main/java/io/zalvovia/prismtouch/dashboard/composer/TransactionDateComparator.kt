package io.zalvovia.prismtouch.dashboard.composer

import io.zalvovia.prismtouch.dashboard.model.Transaction
import app.util.DateFormatter

// Newest first: the second transaction's date is compared against the first one's
class TransactionDateComparator : Comparator<Transaction> {
    /**
     * Only the first status entry's createdAt counts. A missing status list or entry falls back to
     * an empty string before parsing.
     */
    override fun compare(o: Transaction, o1: Transaction) =
        compareValues(
            DateFormatter.parse(
                o1.status?.firstOrNull()?.createdAt ?: ""
            ),
            DateFormatter.parse(
                o.status?.firstOrNull()?.createdAt ?: ""
            )
        )
}
