/*
 * Stores and queries recently used products, auto-text entries and transactions in a local SQLite
 * database through DBFlow, and wraps most calls in RxJava streams. Read methods start an async
 * DBFlow query inside Observable.create and pass the result list to onNext and then onComplete, or
 * pass the failure to onError. Bulk saves hand a FastStoreModelTransaction to the
 * PrismTouchDatabaseV2 database. Product and auto-text rows are always filtered by userId.
 * Transaction rows are filtered by storefrontId or by transaction id. Hit counters and status
 * histories are updated by first reading the stored row and then writing a new value in a separate
 * statement.
 */
package io.zalvovia.prismtouch.datasource.local.dbflow

import autotext.AutoTextRecord_Table as AutoTextDbTable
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
import com.raizlabs.android.dbflow.sql.language.OperatorGroup
import com.raizlabs.android.dbflow.sql.language.SQLite
import product.history.RecentProduct_Table as ProductDbTable
import product.history.RecentProduct
import io.reactivex.Completable
import io.reactivex.Observable
import ui.AutoTextMapper
import com.raizlabs.android.dbflow.structure.database.transaction.FastStoreModelTransaction

/**
 * Keeps no fields, so every method builds its own query from its arguments and the class can be
 * shared by callers of both interfaces.
 */
class DbFlowApi : LocalApi, TransactionApi {

    override fun saveProductDbObservable(userId: String, products: List<RecentProduct>) : Observable<Boolean> {
        return Observable.create {
            // Looks up the database each time the stream is subscribed, because the lookup sits
            // inside the create block.
            val database = FlowManager.getDatabase(PrismTouchDatabaseV2::class.java)
            database.beginTransactionAsync(
                    FastStoreModelTransaction.saveBuilder<RecentProduct>(FlowManager.getModelAdapter(RecentProduct::class.java))
                            .addAll(products)
                            .build()
            ).build().execute()
            it.onNext(true)
            it.onComplete()
        }
    }

    /**
     * Runs on its own io-scheduler subscription and returns nothing, so callers cannot see whether
     * the increment happened or failed.
     */
    override fun updateMostUsedProductDb(userId: String, product: Product) {
        Completable.fromAction {
            // Reads the current count first because the update statement sets a fixed value rather
            // than incrementing in SQL. For example, a stored hitCount of 4 is written back as 5.
            // If no row matches, the count is taken as 0 and the update then matches no rows, so
            // no new row is created.
            val savedDbProduct = SQLite.select()
                    .from(RecentProduct::class.java)
                    .where(ProductDbTable.productId.`is`(product.id))
                    .and(ProductDbTable.userId.eq(userId))
                    .querySingle() as RecentProduct?
            SQLite.update(RecentProduct::class.java)
                    .set(
                            ProductDbTable.hitCount.eq(
                                    (savedDbProduct?.hitCount ?: 0)+1
                            )
                    )
                    .where(ProductDbTable.productId.`is`(product.id))
                    .and(ProductDbTable.userId.eq(userId))
                    .async()
                    .execute()
        }.subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe()
    }

    /**
     * Has no subscribeOn, so the create block runs on the subscriber's thread, while the select
     * itself runs through DBFlow's async queue.
     */
    override fun getProductDbObservable(userId: String): Observable<List<RecentProduct>> {
        return Observable.create {
                // Creates the table if it is missing, so the select does not fail on a fresh
                // install before any save has happened.
                ProductDbTable.table.createIfNotExists()
                SQLite.select()
                        .from(RecentProduct::class.java)
                        .indexedBy(ProductDbTable.table)
                        .where(ProductDbTable.userId.eq(userId))
                        .async()
                        .queryListResultCallback { _, list -> it.onNext(list);it.onComplete(); }
                        .error({_, t ->
                            it.onError(t)
                            it.onComplete();
                        })
                        .execute()
        }
    }

    /**
     * Deletes every recent product of the user synchronously on the calling thread and returns
     * true unless the delete reports -1.
     */
    override fun deleteProductDb(userId: String): Boolean {
        val numDeleted = SQLite.delete()
                .from(RecentProduct::class.java)
                .where(ProductDbTable.userId.eq(userId))
                .executeUpdateDelete()
        return numDeleted != -1L
    }

    /**
     * Matches products whose name contains any one of the terms. For example, ["ab","cd"] gives
     * userId = ? AND (name LIKE '%ab%' OR name LIKE '%cd%').
     */
    override fun getFilteredProductsDbObservable(userId: String, queryList: List<String>) : Observable<List<RecentProduct>> {
        return Observable.create {
            ProductDbTable.table.createIfNotExists()
            SQLite.select()
                    .from(RecentProduct::class.java)
                    .indexedBy(ProductDbTable.table)
                    .where(ProductDbTable.userId.eq(userId))
                    .and(OperatorGroup.clause().apply{
                        // Each term is placed unescaped inside the LIKE pattern, so % or _ typed
                        // by the user act as wildcards.
                        queryList.forEach {
                            this.or(ProductDbTable.name.like("%$it%"))
                        }
                    })
                    .async()
                    .queryListResultCallback { _, list -> it.onNext(list);it.onComplete(); }
                    .error({_, t ->
                        it.onError(t)
                        it.onComplete();
                    })
                    .execute()
        }.subscribeOn(io.reactivex.schedulers.Schedulers.io())
    }


    /**
     * Single-term form of the filter above. The subscribe thread is left to the caller, as in
     * getProductDbObservable.
     */
    override fun getFilteredProductDbObservable(userId: String, query: String): Observable<List<RecentProduct>> {
        return Observable.create {
            ProductDbTable.table.createIfNotExists()
            SQLite.select()
                    .from(RecentProduct::class.java)
                    .indexedBy(ProductDbTable.table)
                    .where(ProductDbTable.userId.eq(userId))
                    .and(ProductDbTable.name.like("%$query%"))
                    .async()
                    .queryListResultCallback { _, list -> it.onNext(list);it.onComplete(); }
                    .error({_, t ->
                        it.onError(t)
                        it.onComplete();
                    })
                    .execute()
        }
    }

    /**
     * Wraps the entry in an AutoTextRecord tied to userId and saves it on the io scheduler.
     * Fire-and-forget: errors are not passed back to the caller.
     */
    override fun saveAutoTextDb(userId: String, autoText: AutoText) {
        Completable.fromAction {
            AutoTextRecord(userId, autoText).save()
        }.subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe()
    }

    /**
     * Overwrites prefix and fullText only on the row whose id and userId both match. Hit counts
     * are left untouched, and the async update returns no result.
     */
    override fun updateAutoTextDb(userId: String, autoText: AutoText) {
        SQLite.update(AutoTextRecord::class.java).set(
                AutoTextDbTable.prefix.eq(autoText.prefix),
                AutoTextDbTable.fullText.eq(autoText.fullText)
        ).where(AutoTextDbTable.id.`is`(autoText.id)).and(AutoTextDbTable.userId.eq(userId)).async().execute()
    }

    /**
     * Lists every auto-text of the user. Unlike the product reads, this read subscribes on the io
     * scheduler itself.
     */
    override fun getAutoTextsDbObservable(userId : String) : Observable<List<AutoTextRecord>> {
        return Observable.create {
            AutoTextDbTable.table.createIfNotExists()
            SQLite.select()
                    .from(AutoTextRecord::class.java)
                    .indexedBy(AutoTextDbTable.table)
                    .where(AutoTextDbTable.userId.eq(userId))
                    .async()
                    .queryListResultCallback { _, list -> it.onNext(list);it.onComplete(); }
                    .error({_, t ->
                        it.onError(t)
                        it.onComplete();
                    })
                    .execute()
        }.subscribeOn(io.reactivex.schedulers.Schedulers.io())
    }

    /**
     * One query string is checked against both columns, so an entry matches if its prefix or its
     * fullText contains the string.
     */
    override fun getFilteredAutoTextsDbObservable(userId : String, query: String) : Observable<List<AutoTextRecord>> {
        return Observable.create {
            AutoTextDbTable.table.createIfNotExists()
            SQLite.select()
                    .from(AutoTextRecord::class.java)
                    .indexedBy(AutoTextDbTable.table)
                    .where(AutoTextDbTable.userId.eq(userId))
                    .and(OperatorGroup.clause().or(AutoTextDbTable.prefix.like("%$query%")).or(AutoTextDbTable.fullText.like("%$query%")))
                    .async()
                    .queryListResultCallback { _, list -> it.onNext(list);it.onComplete(); }
                    .error({_, t ->
                        it.onError(t)
                        it.onComplete();
                    })
                    .execute()
        }.subscribeOn(io.reactivex.schedulers.Schedulers.io())
    }

    /**
     * Sorts by hitNumber descending (false means not ascending) and keeps the first 3 rows. Ties
     * keep whatever order the database returns.
     */
    override fun getMostUsedAutoTextsDbObservable(userId: String) : Observable<List<AutoTextRecord>> {
        return Observable.create {
            AutoTextDbTable.table.createIfNotExists()
            SQLite.select()
                    .from(AutoTextRecord::class.java)
                    .indexedBy(AutoTextDbTable.table)
                    .where(AutoTextDbTable.userId.eq(userId))
                    .orderBy(AutoTextDbTable.hitNumber, false)
                    .limit(3)
                    .async()
                    .queryListResultCallback { _, list -> it.onNext(list);it.onComplete(); }
                    .error({_, t ->
                        it.onError(t)
                        it.onComplete();
                    })
                    .execute()
        }.subscribeOn(io.reactivex.schedulers.Schedulers.io())
    }

    /**
     * Same read-then-write increment as updateMostUsedProductDb, applied to hitNumber. For
     * example, 2 becomes 3. A missing row leaves the table unchanged.
     */
    override fun updateMostUsedAutoTextDb(userId: String, autoText: AutoText) {
        Completable.fromAction {
            val savedDbAutoText = SQLite.select()
                    .from(AutoTextRecord::class.java)
                    .where(AutoTextDbTable.id.`is`(autoText.id))
                    .and(AutoTextDbTable.userId.eq(userId))
                    .querySingle() as AutoTextRecord?
            SQLite.update(AutoTextRecord::class.java)
                    .set(
                            AutoTextDbTable.hitNumber.eq(
                                    (savedDbAutoText?.hitNumber ?: 0)+1
                            )
                    )
                    .where(AutoTextDbTable.id.`is`(autoText.id))
                    .and(AutoTextDbTable.userId.eq(userId))
                    .async()
                    .execute()
        }.subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe()
    }

    /**
     * Converts the AutoText list with the userId through AutoTextMapper.wrapAutoTexts and saves
     * the returned records as one batch.
     */
    override fun saveAutoTextsDb(userId: String, autoTexts: List<AutoText>) : Observable<Boolean> {
        return Observable.create {
            val database = FlowManager.getDatabase(PrismTouchDatabaseV2::class.java)
            database.beginTransactionAsync(
                    FastStoreModelTransaction.saveBuilder<AutoTextRecord>(FlowManager.getModelAdapter(AutoTextRecord::class.java))
                            .addAll(AutoTextMapper.wrapAutoTexts(autoTexts, userId))
                            .build()
            ).build().execute()
            it.onNext(true)
            it.onComplete()
        }
    }

    /**
     * Removes one entry, but only if it belongs to userId. Runs synchronously and returns false
     * only when the delete reports -1.
     */
    override fun deleteAutoTextDb(userId: String, autoTextId: String): Boolean {
        val numDeleted = SQLite.delete()
                .from(AutoTextRecord::class.java)
                .where(AutoTextDbTable.id.eq(autoTextId))
                .and(AutoTextDbTable.userId.eq(userId))
                .executeUpdateDelete()
        return numDeleted != -1L
    }

    /**
     * Overload without an id: removes every auto-text of the user.
     */
    override fun deleteAutoTextDb(userId: String): Boolean {
        val numDeleted = SQLite.delete()
                .from(AutoTextRecord::class.java)
                .where(AutoTextDbTable.userId.eq(userId))
                .executeUpdateDelete()
        return numDeleted != -1L
    }

    /* TRANSACTION CALLS */
    override fun getTransactionsObservable(storefrontId : String, status: String, limit : Int, offset : Int) : Observable<List<Transaction>>{
        // Pages through one storefront's transactions that have a given latest status, newest
        // lastUpdatedTime first. For example, limit 20 and offset 40 returns the 41st to 60th most
        // recently updated rows. The rows are converted to Transaction models by
        // TransactionUtils.toTransactions before they are emitted.
        return Observable.create {
            SQLite.select()
                    .from(TransactionDb::class.java)
                    .where(TransactionDb_Table.storefrontId.eq(storefrontId))
                    .and(TransactionDb_Table.latestStatus.eq(status))
                    .orderBy(TransactionDb_Table.lastUpdatedTime, false)
                    .limit(limit)
                    .offset(offset)
                    .async()
                    .error({_, t -> it.onError(t); it.onComplete() })
                    .queryListResultCallback { _, transactions -> it.onNext(TransactionUtils.toTransactions(transactions)); it.onComplete()  }
                    .execute()
        }
    }

    /**
     * Delegates to the batch save with a one-element list, so single and bulk saves share the same
     * conversion and callbacks.
     */
    override fun saveTransactionObservable(storefrontId: String, transaction : Transaction) : Observable<Boolean> {
        return saveTransactionsObservable(storefrontId, listOf(transaction))
    }

    /**
     * Converts the models to TransactionDb rows for storefrontId with
     * TransactionUtils.toTransactionDbs. Unlike the product and auto-text batch saves, this one
     * emits true only from the transaction's success callback, and it forwards failures to
     * onError.
     */
    override fun saveTransactionsObservable(storefrontId: String, transactions: List<Transaction>) : Observable<Boolean> {
        return Observable.create { emitter ->
            val database = FlowManager.getDatabase(PrismTouchDatabaseV2::class.java)
            database
                    .beginTransactionAsync(
                            FastStoreModelTransaction.saveBuilder<TransactionDb>(FlowManager.getModelAdapter(TransactionDb::class.java))
                                    .addAll(TransactionUtils.toTransactionDbs(storefrontId, transactions))
                                    .build()
                    )
                    .error { _, error ->
                        emitter.onError(error)
                        emitter.onComplete()
                    }
                    .success { _ ->
                        emitter.onNext(true)
                        emitter.onComplete() }
                    .build()
                    .execute()
        }
    }

    /**
     * Deletes every stored transaction of the storefront asynchronously and emits true once DBFlow
     * reports success.
     */
    override fun removeAllTransactions(storeFrontId: String) : Observable<Boolean> {
        return Observable.create {
            SQLite.delete(TransactionDb::class.java)
                    .where(TransactionDb_Table.storefrontId.eq(storeFrontId))
                    .async()
                    .error({_, t -> it.onError(t); it.onComplete() })
                    .success { _ -> it.onNext(true); it.onComplete() }
                    .execute()
        }
    }

    /**
     * Appends one status to a transaction's stored history and mirrors its status string into
     * latestStatus, so getTransactionsObservable can filter on a plain column. For example, a
     * history [A, B] plus C becomes [A, B, C] with latestStatus C.status. Every statement runs
     * synchronously on the subscribing thread.
     */
    override fun addTransactionStatusObservable(transactionId: String, status : Status) : Observable<Boolean> {
        return Observable.create {
            val transactionDb = SQLite.select()
                    .from(TransactionDb::class.java)
                    .where(TransactionDb_Table.id.eq(transactionId))
                    .limit(1)
                    .querySingle() as TransactionDb?
            val statusList = transactionDb?.status?.toMutableList() ?: ArrayList()
            statusList.add(status)
            SQLite.update(TransactionDb::class.java)
                    .set(
                            TransactionDb_Table.status.eq(statusList.toTypedArray()),
                            TransactionDb_Table.latestStatus.eq(status.status)
                    )
                    .where(TransactionDb_Table.id.eq(transactionId))
                    .execute()

            it.onNext(true)
            it.onComplete()
        }

    }

    /**
     * Bulk form: loads all matching rows, sets latestStatus for all ids in one statement, then
     * rewrites each row's history one by one.
     */
    override fun addTransactionsStatusObservable(transactionIds: List<String>, status : Status) : Observable<Boolean> {
        return Observable.create {
            // Rows are loaded before the bulk update. Ids with no row are simply absent from this
            // list, so the loop below skips them.
            val transactions = SQLite.select()
                    .from(TransactionDb::class.java)
                    .where(TransactionDb_Table.id.`in`(transactionIds))
                    .queryList()
            SQLite.update(TransactionDb::class.java)
                    .set(TransactionDb_Table.latestStatus.eq(status.status))
                    .where(TransactionDb_Table.id.`in`(transactionIds))
                    .execute()
            // Each row needs its own update because every history array differs. For example,
            // three ids issue one latestStatus update plus three status updates.
            transactions.forEach { eachTxn ->
                val statusList = eachTxn.status.toMutableList()
                statusList.add(status)
                SQLite.update(TransactionDb::class.java)
                        .set(
                                TransactionDb_Table.status.eq(statusList.toTypedArray())
                        )
                        .where(TransactionDb_Table.id.eq(eachTxn.id))
                        .execute()
            }
            // Emits true after all statements have run. A thrown database error goes to the stream
            // as an error, because Observable.create catches it.
            it.onNext(true)
            it.onComplete()
        }
    }

}
