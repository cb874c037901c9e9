package io.zalvovia.prismtouch.datasource.local.dbflow

import autotext.AutoTextDbTable
import autotext.AutoTextRecord
import com.raizlabs.android.dbflow.config.FlowManager
import io.zalvovia.prismtouch.base.utils.TransactionUtils
import io.zalvovia.prismtouch.dashboard.model.Status
import io.zalvovia.prismtouch.dashboard.model.Transaction
import io.zalvovia.prismtouch.dashboard.model.TransactionDb
import io.zalvovia.prismtouch.dashboard.model.TransactionDb_Table
import io.zalvovia.prismtouch.datasource.local.model.LocalApi
import io.zalvovia.prismtouch.datasource.local.model.TransactionApi
import io.zalvovia.prismtouch.products.list.model.Product
import io.zalvovia.prismtouch.settings.autotext.model.AutoText
import nd.SQLite
import product.history.ProductDbTable
import product.history.RecentProduct
import io.reactivex.Completable
import io.reactivex.Observable
import ui.AutoTextMapper
import wd.FastStoreModelTransaction

class DbFlowApi : LocalApi, TransactionApi {

    /**
     * Emits true once and then completes. It never emits false.
     */
    override fun saveProductDbObservable(userId: String, products: List<RecentProduct>) : Observable<Boolean> {
        return Observable.create {
            val database = FlowManager.d(PrismTouchDatabaseV2::class.java)
            database.e(
                    FastStoreModelTransaction.b<RecentProduct>(FlowManager.h(RecentProduct::class.java))
                            .c(products)
                            .d()
            ).b().c()
            it.onNext(true)
            it.onComplete()
        }
    }

    /**
     * The new count is the stored count plus one, and a missing row reads as 0. For example, 4
     * becomes 5, and no saved row gives 1. The method returns nothing, so callers learn neither
     * success nor failure.
     */
    override fun updateMostUsedProductDb(userId: String, product: Product) {
        Completable.fromAction {
            val savedDbProduct = SQLite.d()
                    .b(RecentProduct::class.java)
                    .v(ProductDbTable.productId.h(product.id))
                    .v(ProductDbTable.userId.b(userId))
                    .u() as RecentProduct?
            SQLite.f(RecentProduct::class.java)
                    .b(
                            ProductDbTable.hitCount.b(
                                    (savedDbProduct?.hitCount ?: 0)+1
                            )
                    )
                    .v(ProductDbTable.productId.h(product.id))
                    .v(ProductDbTable.userId.b(userId))
                    .n()
                    .j()
        }.subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe()
    }

    override fun getProductDbObservable(userId: String): Observable<List<RecentProduct>> {
        return Observable.create {
                ProductDbTable.table.a()
                SQLite.d()
                        .b(RecentProduct::class.java)
                        .x(ProductDbTable.table)
                        .v(ProductDbTable.userId.b(userId))
                        .n()
                        .k { _, list -> it.onNext(list);it.onComplete(); }
                        .e({_, t ->
                            it.onError(t)
                            // The stream has already ended with the error, so this completion is
                            // ignored by the emitter.
                            it.onComplete();
                        })
                        .j()
        }
    }

    override fun deleteProductDb(userId: String): Boolean {
        val numDeleted = SQLite.b()
                .b(RecentProduct::class.java)
                .v(ProductDbTable.userId.b(userId))
                .o()
        // Only -1 yields false, so deleting zero rows still counts as success.
        return numDeleted != -1L
    }

    override fun getFilteredProductsDbObservable(userId: String, queryList: List<String>) : Observable<List<RecentProduct>> {
        return Observable.create {
            ProductDbTable.table.a()
            SQLite.d()
                    .b(RecentProduct::class.java)
                    .x(ProductDbTable.table)
                    .v(ProductDbTable.userId.b(userId))
                    .v(nd.k_2.v().apply{
                        queryList.forEach {
                            // Each term is wrapped as %term%, so it can match anywhere in the
                            // name, for example "lat" in "Chocolate". Any % or _ inside a term is
                            // not escaped and acts as a LIKE wildcard.
                            this.B(ProductDbTable.name.i("%$it%"))
                        }
                    })
                    .n()
                    .k { _, list -> it.onNext(list);it.onComplete(); }
                    .e({_, t ->
                        it.onError(t)
                        it.onComplete();
                    })
                    .j()
        }.subscribeOn(io.reactivex.schedulers.Schedulers.io())
    }


    override fun getFilteredProductDbObservable(userId: String, query: String): Observable<List<RecentProduct>> {
        return Observable.create {
            ProductDbTable.table.a()
            SQLite.d()
                    .b(RecentProduct::class.java)
                    .x(ProductDbTable.table)
                    .v(ProductDbTable.userId.b(userId))
                    .v(ProductDbTable.name.i("%$query%"))
                    .n()
                    .k { _, list -> it.onNext(list);it.onComplete(); }
                    .e({_, t ->
                        it.onError(t)
                        it.onComplete();
                    })
                    .j()
        }
    }

    /**
     * Returns nothing, so a failed save is not reported to the caller.
     */
    override fun saveAutoTextDb(userId: String, autoText: AutoText) {
        Completable.fromAction {
            AutoTextRecord(userId, autoText).save()
        }.subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe()
    }

    /**
     * Runs on the calling thread, unlike the writes wrapped in Completable. Both id and userId
     * must match for a record to change.
     */
    override fun updateAutoTextDb(userId: String, autoText: AutoText) {
        SQLite.f(AutoTextRecord::class.java).b(
                AutoTextDbTable.prefix.b(autoText.prefix),
                AutoTextDbTable.fullText.b(autoText.fullText)
        ).v(AutoTextDbTable.id.h(autoText.id)).v(AutoTextDbTable.userId.b(userId)).n().j()
    }

    override fun getAutoTextsDbObservable(userId : String) : Observable<List<AutoTextRecord>> {
        return Observable.create {
            AutoTextDbTable.table.a()
            SQLite.d()
                    .b(AutoTextRecord::class.java)
                    .x(AutoTextDbTable.table)
                    .v(AutoTextDbTable.userId.b(userId))
                    .n()
                    .k { _, list -> it.onNext(list);it.onComplete(); }
                    .e({_, t ->
                        it.onError(t)
                        it.onComplete();
                    })
                    .j()
        }.subscribeOn(io.reactivex.schedulers.Schedulers.io())
    }

    override fun getFilteredAutoTextsDbObservable(userId : String, query: String) : Observable<List<AutoTextRecord>> {
        return Observable.create {
            AutoTextDbTable.table.a()
            SQLite.d()
                    .b(AutoTextRecord::class.java)
                    .x(AutoTextDbTable.table)
                    .v(AutoTextDbTable.userId.b(userId))
                    .v(kd.a_2.a(AutoTextDbTable.prefix.i("%$query%"), AutoTextDbTable.fullText.i("%$query%")))
                    .n()
                    .k { _, list -> it.onNext(list);it.onComplete(); }
                    .e({_, t ->
                        it.onError(t)
                        it.onComplete();
                    })
                    .j()
        }.subscribeOn(io.reactivex.schedulers.Schedulers.io())
    }

    override fun getMostUsedAutoTextsDbObservable(userId: String) : Observable<List<AutoTextRecord>> {
        return Observable.create {
            AutoTextDbTable.table.a()
            SQLite.d()
                    .b(AutoTextRecord::class.java)
                    .x(AutoTextDbTable.table)
                    .v(AutoTextDbTable.userId.b(userId))
                    .z(AutoTextDbTable.hitNumber, false)
                    .x(3)
                    .n()
                    .k { _, list -> it.onNext(list);it.onComplete(); }
                    .e({_, t ->
                        it.onError(t)
                        it.onComplete();
                    })
                    .j()
        }.subscribeOn(io.reactivex.schedulers.Schedulers.io())
    }

    /**
     * Same counting rule as the product hit count: the stored hitNumber plus one, or 1 when no
     * record is found.
     */
    override fun updateMostUsedAutoTextDb(userId: String, autoText: AutoText) {
        Completable.fromAction {
            val savedDbAutoText = SQLite.d()
                    .b(AutoTextRecord::class.java)
                    .v(AutoTextDbTable.id.h(autoText.id))
                    .v(AutoTextDbTable.userId.b(userId))
                    .u() as AutoTextRecord?
            SQLite.f(AutoTextRecord::class.java)
                    .b(
                            AutoTextDbTable.hitNumber.b(
                                    (savedDbAutoText?.hitNumber ?: 0)+1
                            )
                    )
                    .v(AutoTextDbTable.id.h(autoText.id))
                    .v(AutoTextDbTable.userId.b(userId))
                    .n()
                    .j()
        }.subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe()
    }

    /**
     * Every record is wrapped with userId before it is stored, so later reads filtered by userId
     * can find it. The result is always true.
     */
    override fun saveAutoTextsDb(userId: String, autoTexts: List<AutoText>) : Observable<Boolean> {
        return Observable.create {
            val database = FlowManager.d(PrismTouchDatabaseV2::class.java)
            database.e(
                    FastStoreModelTransaction.b<AutoTextRecord>(FlowManager.h(AutoTextRecord::class.java))
                            .c(AutoTextMapper.instance.wrapAutoTexts(autoTexts, userId))
                            .d()
            ).b().c()
            it.onNext(true)
            it.onComplete()
        }
    }

    override fun deleteAutoTextDb(userId: String, autoTextId: String): Boolean {
        val numDeleted = SQLite.b()
                .b(AutoTextRecord::class.java)
                .v(AutoTextDbTable.id.b(autoTextId))
                .v(AutoTextDbTable.userId.b(userId))
                .o()
        // Matching userId as well as id keeps this from removing a record with the same id that
        // belongs to another user. Zero rows deleted still returns true.
        return numDeleted != -1L
    }

    override fun deleteAutoTextDb(userId: String): Boolean {
        val numDeleted = SQLite.b()
                .b(AutoTextRecord::class.java)
                .v(AutoTextDbTable.userId.b(userId))
                .o()
        return numDeleted != -1L
    }

    /* TRANSACTION CALLS */
    override fun getTransactionsObservable(storefrontId : String, status: String, limit : Int, offset : Int) : Observable<List<Transaction>>{
        // Rows are filtered by storefront and latest status and paged with limit and offset. They
        // are converted to Transaction objects before they are emitted.
        return Observable.create {
            SQLite.d()
                    .b(TransactionDb::class.java)
                    .v(TransactionDb_Table.storefrontId.b(storefrontId))
                    .v(TransactionDb_Table.latestStatus.b(status))
                    .z(TransactionDb_Table.lastUpdatedTime, false)
                    .x(limit)
                    .y(offset)
                    .n()
                    .e({_, t -> it.onError(t); it.onComplete() })
                    .k { _, transactions -> it.onNext(TransactionUtils.toTransactions(transactions)); it.onComplete()  }
                    .j()
        }
    }

    /**
     * Shares the list version's contract: true on success, otherwise an error.
     */
    override fun saveTransactionObservable(storefrontId: String, transaction : Transaction) : Observable<Boolean> {
        return saveTransactionsObservable(storefrontId, listOf(transaction))
    }

    /**
     * True is emitted only from the success callback. A failed save reaches the subscriber as an
     * error instead.
     */
    override fun saveTransactionsObservable(storefrontId: String, transactions: List<Transaction>) : Observable<Boolean> {
        return Observable.create { emitter ->
            val database = FlowManager.d(PrismTouchDatabaseV2::class.java)
            database
                    .e(
                            FastStoreModelTransaction.b<TransactionDb>(FlowManager.h(TransactionDb::class.java))
                                    .c(TransactionUtils.toTransactionDbs(storefrontId, transactions))
                                    .d()
                    )
                    .c { _, error ->
                        emitter.onError(error)
                        emitter.onComplete()
                    }
                    .d { _ ->
                        emitter.onNext(true)
                        emitter.onComplete() }
                    .b()
                    .b()
        }
    }

    override fun removeAllTransactions(storeFrontId: String) : Observable<Boolean> {
        return Observable.create {
            SQLite.a(TransactionDb::class.java)
                    .n()
                    .e({_, t -> it.onError(t); it.onComplete() })
                    .i { _ -> it.onNext(true); it.onComplete() }
                    .j()
        }
    }

    /**
     * Appends to the stored history and sets latestStatus from the same status, so the last
     * history entry and latestStatus stay in step. For example, a history of [A, B] plus C becomes
     * [A, B, C] with latestStatus taken from C. A missing row gives an empty history, so the list
     * written holds only C.
     */
    override fun addTransactionStatusObservable(transactionId: String, status : Status) : Observable<Boolean> {
        return Observable.create {
            val transactionDb = SQLite.d()
                    .b(TransactionDb::class.java)
                    .v(TransactionDb_Table.id.b(transactionId))
                    .x(1)
                    .u() as TransactionDb?
            val statusList = transactionDb?.status?.toMutableList() ?: ArrayList()
            statusList.add(status)
            SQLite.f(TransactionDb::class.java)
                    .b(
                            TransactionDb_Table.status.b(statusList.toTypedArray()),
                            TransactionDb_Table.latestStatus.b(status.status)
                    )
                    .v(TransactionDb_Table.id.b(transactionId))
                    .h()

            it.onNext(true)
            it.onComplete()
        }

    }

    /**
     * Each history is rebuilt from rows read before any write. Only rows that were found get a
     * status appended; ids with no row add nothing to any history.
     */
    override fun addTransactionsStatusObservable(transactionIds: List<String>, status : Status) : Observable<Boolean> {
        return Observable.create {
            val transactions = SQLite.d()
                    .b(TransactionDb::class.java)
                    .v(TransactionDb_Table.id.g(transactionIds))
                    .t()
            SQLite.f(TransactionDb::class.java)
                    .b(TransactionDb_Table.latestStatus.b(status.status))
                    .v(TransactionDb_Table.id.g(transactionIds))
                    .h()
            // One write per transaction, because each history grows from its own earlier list and
            // one shared value cannot serve them all.
            transactions.forEach { eachTxn ->
                val statusList = eachTxn.status.toMutableList()
                statusList.add(status)
                SQLite.f(TransactionDb::class.java)
                        .b(
                                TransactionDb_Table.status.b(statusList.toTypedArray())
                        )
                        .v(TransactionDb_Table.id.b(eachTxn.id))
                        .h()
            }
            it.onNext(true)
            it.onComplete()
        }
    }

}
