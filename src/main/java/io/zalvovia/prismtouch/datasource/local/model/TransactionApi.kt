package io.zalvovia.prismtouch.datasource.local.model

import io.zalvovia.prismtouch.dashboard.model.Status
import io.zalvovia.prismtouch.dashboard.model.Transaction
import qm.k_2

interface TransactionApi {
    fun saveTransactionObservable(
        storefrontId: String,
        transaction: Transaction
    ): k_2<Boolean>

    fun saveTransactionsObservable(
        storefrontId: String,
        transactions: List<Transaction>
    ): k_2<Boolean>

    fun addTransactionStatusObservable(transactionId: String, status: Status): k_2<Boolean>

    fun addTransactionsStatusObservable(
        transactionIds: List<String>,
        status: Status
    ): k_2<Boolean>

    /**
     * status is a plain String here, unlike the Status type used when adding. limit and offset
     * page through the results.
     */
    fun getTransactionsObservable(
        storefrontId: String,
        status: String,
        limit: Int,
        offset: Int
    ): k_2<List<Transaction>>

    fun removeAllTransactions(storeFrontId: String): k_2<Boolean>
}
