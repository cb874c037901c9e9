/*
 * Defines per-user local storage for recent products and auto texts, with every operation scoped
 * by userId. Saves and reads return RxJava Observables, so work runs when a caller subscribes.
 * Deletes return a Boolean straight away. The most-used, update and single-save calls return
 * nothing.
 */
package io.zalvovia.prismtouch.datasource.local.model

import autotext.AutoTextRecord
import io.zalvovia.prismtouch.products.list.model.Product
import io.zalvovia.prismtouch.settings.autotext.model.AutoText
import product.history.RecentProduct
import io.reactivex.Observable

interface LocalApi {
    fun saveProductDbObservable(
        userId: String,
        products: List<RecentProduct>
    ): Observable<Boolean>

    fun getProductDbObservable(userId: String): Observable<List<RecentProduct>>

    fun getFilteredProductDbObservable(
        userId: String,
        query: String
    ): Observable<List<RecentProduct>>

    /**
     * Takes several query strings at once, unlike the single-query variant above.
     */
    fun getFilteredProductsDbObservable(
        userId: String,
        queryList: List<String>
    ): Observable<List<RecentProduct>>

    fun deleteProductDb(userId: String): Boolean

    fun updateMostUsedProductDb(userId: String, product: Product)

    fun saveAutoTextsDb(
        userId: String,
        autoTexts: List<AutoText>
    ): Observable<Boolean>
    fun getAutoTextsDbObservable(userId: String): Observable<List<AutoTextRecord>>

    fun getFilteredAutoTextsDbObservable(
        userId: String,
        query: String
    ): Observable<List<AutoTextRecord>>

    fun deleteAutoTextDb(userId: String, autoTextId: String): Boolean

    /**
     * Overload without autoTextId that takes only the user.
     */
    fun deleteAutoTextDb(userId: String): Boolean
    fun getMostUsedAutoTextsDbObservable(userId: String): Observable<List<AutoTextRecord>>

    fun updateMostUsedAutoTextDb(userId: String, autoText: AutoText)

    fun updateAutoTextDb(userId: String, autoText: AutoText)

    fun saveAutoTextDb(userId: String, autoText: AutoText)
}
