/*
 * Fetches a page of products from the server and pairs each one with a local hit count.
 * getProductData2 stores the pairs locally and emits only the products, in server order.
 */
package io.zalvovia.prismtouch.products.list.data

import app.data.LocalDataRepository
import io.zalvovia.prismtouch.dashboard.model.InvoiceItemSuggestionViewModel
import io.zalvovia.prismtouch.products.list.model.Product
import io.reactivex.Observable
import app.rx.filterEmpty
import app.server.ServerRequestManager
import app.util.isNotEmptyList
import io.reactivex.functions.Consumer

class ProductDataLoader (
    private val localRequestManager: LocalDataRepository,
    private val serverRequestManager: ServerRequestManager
    ) {

    /**
     * Read once on first use, then reused for every later page.
     */
    private val storefront by lazy { localRequestManager.getStorefront() }

    private fun getStorefrontId() = localRequestManager.getUser().id ?: ""


    private fun getLocalSuggestions() = localRequestManager.getProductInvoiceItems(
            localRequestManager.getUser().id ?: ""
    ) .map{ it.toMutableList() }

    private fun fetchProductFromServer(page: Int): Observable<List<Product>> = serverRequestManager.getProductList(
        storefront.id ?: "",
        20,
        if (page == 0) 0 else (page-1)  * 20)
        .filterEmpty {
            // Runs for every response, so the local product table is cleared before the emptiness
            // check.
            localRequestManager.deleteProductDb(getStorefrontId())
            // filterEmpty fails the load when this is true, so it holds for a page with no products.
            !it?.data?.products.isNotEmptyList()
        }
        .map { it.data?.products ?: mutableListOf() }


    /**
     * Keeps each product in order and drops its hit count.
     */
    private fun getProductData(data: MutableList<Pair<Product, Int>>): MutableList<Product> = mutableListOf<Product>()
        .also { list -> data.map { list.add(it.first) } }

    fun getProductData2(page: Int): Observable<MutableList<Product>> {

        // Emits only after both sources have emitted, then again whenever either one emits,
        // pairing the latest values. Each product gets the hit count of the first suggestion with
        // its id, or 0 if none matches.
        return Observable.combineLatest(
            fetchProductFromServer(page),
            getLocalSuggestions(),
            { serverData: List<Product>, localData: List<InvoiceItemSuggestionViewModel> ->
                serverData
                    .map { serverProduct ->
                        val localProduct = localData.firstOrNull { serverProduct.id == it.productId }

                        Pair(serverProduct, localProduct?.hitCount ?: 0)
                    }.toMutableList()
            })
            .doOnNext(Consumer<MutableList<Pair<Product, Int>>> { list ->
                localRequestManager.deleteProductDb(getStorefrontId())
                // Runs on each combined emission, after the delete above.
                localRequestManager.saveProductHitCounts(getStorefrontId(), list)
            })
            .map { getProductData(it) }
    }
}
