/*
 * Groups revenue, transaction counts and chart points, each nullable, and is empty only when all
 * three parts are.
 */
package io.zalvovia.prismtouch.valvonex.model

import app.util.isEmptyList
import io.zalvovia.prismtouch.base.model.Emptiable

data class TransactionStatistic constructor(

    val revenueData: RevenueData?,

    val transactionCount: TransactionCount?,

    val transactionCharts: List<TransactionChart>?

) : Emptiable {

    override fun isEmpty(): Boolean {
        // Elvis binds tighter than &&, so a null transactionCount or revenueData makes this false;
        // otherwise each part's own check decides.
        return transactionCharts.isEmptyList() && transactionCount?.isEmpty() ?: false && revenueData?.isEmpty() ?: false
    }

    override fun isNotEmpty(): Boolean {
        return !isEmpty()
    }

    companion object {

        val empty = TransactionStatistic(RevenueData.empty, TransactionCount.empty, arrayListOf())

        /**
         * Unlike empty, this TransactionCount has blank strings, so that part reports empty.
         */
        val emptyData = TransactionStatistic(
            RevenueData("", ""),
            TransactionCount(StatusCount("", "", ""), "", ""),
            arrayListOf()
        )

    }

}
