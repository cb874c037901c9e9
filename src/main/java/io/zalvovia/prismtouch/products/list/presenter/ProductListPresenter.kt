/*
 * Presenter for a product list screen that loads pages and search results, deletes the products
 * the user has selected, listens for refresh events on RxBus and logs delete outcomes to
 * analytics. Deletion reads selectedProducts and the lazily loaded storefront when deleteProducts
 * is called, so the selection must be filled before that call.
 */
package io.zalvovia.prismtouch.products.list.presenter

import analytics3.AnalyticsHub

import app.dashboard.DashboardBase

import io.zalvovia.prismtouch.onboarding.model.Storefront
import io.zalvovia.prismtouch.products.list.data.ProductDataLoader
import io.zalvovia.prismtouch.products.list.model.MultipleDeleteRequest
import io.zalvovia.prismtouch.products.list.model.Product
import io.zalvovia.prismtouch.products.list.model.ProductListRefreshEvent

import app.data.LocalDataRepository

import io.reactivex.Observable

import app.rx.filterEmpty

import app.server.ServerRequestManager

import app.util.isEmptyList
import app.util.RxBus

class ProductListPresenter(
    private val productDataLoader: ProductDataLoader,
    override val localRequestManager: LocalDataRepository,
    private val serverRequestManager: ServerRequestManager,
    override val analyticsManager: AnalyticsHub
) : DashboardBase() {

    /**
     * Filled by callers; deleteProducts sends whatever it holds and never clears it.
     */
    val selectedProducts = mutableListOf<Product>()

    /**
     * Read from local storage on first access only, so later storefront changes are not seen by
     * this presenter.
     */
    val storefront: Storefront by lazy { localRequestManager.getStorefront() }

    // Ids are parsed as numbers; missing or unparsable ids become 0
    fun buildDeleteRequest(products: List<Product>) =
        MultipleDeleteRequest(products.map { it.id?.toDoubleOrNull()?.toInt() ?: 0 })

    fun deleteProducts(): Observable<Boolean> {
        // A missing storefront id is sent as an empty store id, and ids with a fraction are
        // truncated, so "12.7" is sent as 12.
        val storeId = storefront.id ?: ""

        return serverRequestManager.deleteProducts(storeId, buildDeleteRequest(selectedProducts))
            .map { true }
    }

    fun loadPage(page: Int): Observable<MutableList<Product>> {
        return productDataLoader.getProductData2(page)
    }

    fun isStoreOwner(): Boolean = localRequestManager.getUser().isOwner()

    /**
     * Matches the exact class, so subclasses of ProductListRefreshEvent posted to the bus are
     * dropped.
     */
    fun observeRefreshEvents(): Observable<ProductListRefreshEvent> {
        return RxBus.subject
            .filter { it.javaClass == ProductListRefreshEvent::class.java }
            .map { it as ProductListRefreshEvent }
    }

    /**
     * Null data or null products become an empty mutable list after the emptiness filter.
     */
    fun searchProducts(query: String): Observable<MutableList<Product>> = serverRequestManager
        .searchProduct(query, 0, 20)
        .filterEmpty { it?.data?.products.isEmptyList() }
        .map { it.data?.products.orEmpty().toMutableList() }

    fun logDeleteCancelled() {
        analyticsManager.trackEvent(
            "Delete product cancelled",
            mapOf(
                "Event category" to "Product",
                "Amount type" to "Multiple"
            )
        )
    }

    /**
     * Records only the error's class name as the failure reason, not its message.
     */
    fun logDeleteFailed(error: Throwable) {
        analyticsManager.trackEvent(
            "Delete product failed",
            mapOf(
                "Event category" to "Product",
                "Amount type" to "Multiple",
                "Failed reason" to error.javaClass.simpleName
            )
        )
    }

    fun logDeleteSucceeded() {
        analyticsManager.trackEvent(
            "Delete product succeeded",
            mapOf(
                "Event category" to "Product",
                "Amount type" to "Multiple"
            )
        )
    }

    companion object
}
