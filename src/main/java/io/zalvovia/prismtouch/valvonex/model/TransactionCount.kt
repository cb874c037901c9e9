/*
 * Combines a StatusCount with total count strings; isEmpty needs both totals blank and the
 * StatusCount empty.
 */
package io.zalvovia.prismtouch.valvonex.model

import io.zalvovia.prismtouch.base.model.Emptiable

class TransactionCount constructor(

    val statusCount: StatusCount,

    val totalCount: String,

    val totalCountPercentage: String

) : Emptiable {
    override fun isEmpty(): Boolean {
        return totalCount.isBlank() && totalCountPercentage.isBlank() && statusCount.isEmpty()
    }

    override fun isNotEmpty(): Boolean {
        return !isEmpty()
    }

    companion object {

        /**
         * Its "0" and "0%" totals are not blank, so isEmpty returns false.
         */
        val empty = TransactionCount(StatusCount.empty, "0", "0%")

    }
}
