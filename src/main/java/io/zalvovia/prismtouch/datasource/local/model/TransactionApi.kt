/*
 * Defines local storage of transactions per storefront as RxJava Observables. It covers single and
 * batch saves and status updates by transaction id. It can also clear a storefront.
 */
package io.zalvovia.prismtouch.datasource.local.model

import io.zalvovia.prismtouch.dashboard.model.Status
import io.zalvovia.prismtouch.dashboard.model.Transaction
import io.reactivex.Observable

interface TransactionApi {
    fun saveTransactionObservable(
        storefrontId: String,
        transaction: Transaction
    ): Observable<Boolean>

    fun saveTransactionsObservable(
        storefrontId: String,
        transactions: List<Transaction>
    ): Observable<Boolean>

    fun addTransactionStatusObservable(transactionId: String, status: Status): Observable<Boolean>

    fun addTransactionsStatusObservable(
        transactionIds: List<String>,
        status: Status
    ): Observable<Boolean>

    /**
     * limit and offset page through the transactions that match storefrontId and status.
     */
    fun getTransactionsObservable(
        storefrontId: String,
        status: String,
        limit: Int,
        offset: Int
    ): Observable<List<Transaction>>

    fun removeAllTransactions(storeFrontId: String): Observable<Boolean>
}
