/*
 * Backs a product details screen by sending add, update and delete requests for the current
 * storefront through the server manager, and by sending analytics events that callers fire for
 * each outcome. The storefront is read once, lazily, from local storage, and its id, or an empty
 * string when it has none, is passed to every server call. Add and update turn an HTTP conflict
 * into ProductNameHasBeenUsedError, run the response through filterEmpty, and emit the product
 * from its data. After a change, callers may post a list refresh through the bus.
 */
package io.zalvovia.prismtouch.products.details.presenter

import analytics3.AnalyticsHub
import app.util.RxBus
import app.dashboard.DashboardBase
import error.utils.isHttpConflictError
import io.zalvovia.prismtouch.onboarding.model.Storefront
import io.zalvovia.prismtouch.products.details.utils.ProductNameHasBeenUsedError
import io.zalvovia.prismtouch.products.list.model.Product
import io.zalvovia.prismtouch.products.list.model.ProductListRefreshEvent
import app.data.LocalDataRepository
import app.network.extractErrorBody
import io.reactivex.Observable
import app.rx.filterEmpty
import app.server.ServerRequestManager

class ProductDetailsPresenter(
    override val localRequestManager: LocalDataRepository,
    private val serverRequestManager: ServerRequestManager,
    override val analyticsManager: AnalyticsHub
) : DashboardBase() {

    /**
     * Because this is lazy, local storage is first read on the first request rather than at
     * construction. The value is then cached, so a storefront stored later is not seen by this
     * presenter.
     */
    private val storefront: Storefront by lazy { localRequestManager.getStorefront() }

    /**
     * Returns the same repository as localRequestManager under another name.
     */
    val requestManager: LocalDataRepository
        get() = localRequestManager

    /**
     * Creates the product under the storefront. An error that isHttpConflictError flags, judged
     * with the extracted error body, becomes ProductNameHasBeenUsedError so callers can tell a
     * duplicate name from other failures, and any other error passes on unchanged. The response is
     * checked with filterEmpty on null data before the product is read from data, which may still
     * be null.
     */
    fun addProductObservable(product: Product): Observable<Product?> {
        return serverRequestManager.addProduct(storefront.id.orEmpty(), product)
            .onErrorResumeNext { throwable: Throwable ->
                if (throwable.isHttpConflictError(extractErrorBody(throwable)))
                    Observable.error(ProductNameHasBeenUsedError(throwable))
                else
                    Observable.error(throwable)
            }
            .filterEmpty { it?.data == null }
            .map { it.data?.product }
    }

    /**
     * Follows the same flow as addProductObservable, but also sends the product id, or an empty
     * string when it is null, alongside the storefront id.
     */
    fun updateProductObservable(product: Product): Observable<Product?> {
        return serverRequestManager.updateProduct(
            storefront.id.orEmpty(),
            product.id.orEmpty(),
            product
        )
            .onErrorResumeNext { throwable: Throwable ->
                if (throwable.isHttpConflictError(extractErrorBody(throwable)))
                    Observable.error(ProductNameHasBeenUsedError(throwable))
                else
                    Observable.error(throwable)
            }
            .filterEmpty { it?.data == null }
            .map { it.data?.product }
    }


    /**
     * Sends a delete request for the product. For each item the server emits, it re-emits the
     * caller's own product instead of the server reply, and errors pass through unchanged.
     */
    fun checkProductAvailability(product: Product): Observable<Product> {
        return serverRequestManager.deleteProduct(storefront.id.orEmpty(), product.id.orEmpty())
            .map { product }
    }

    /**
     * Posts a new ProductListRefreshEvent on RxBus for any subscriber of that event type.
     */
    fun postProductListRefresh() {
        ProductListRefreshEvent().run(RxBus::post)
    }

    /**
     * Unlike the validation and update events, add succeeded and add failed carry no product id. A
     * null name or price is sent as an empty string.
     */
    fun trackAddProductSucceeded(product: Product) {
        analyticsManager.trackEvent("Add product succeeded", mapOf(
            "Event category" to "Product",
            "Product name" to product.name.orEmpty(),
            "Product price" to product.price.orEmpty()
        ))
    }

    /**
     * The reason is the error's simple class name, for example ProductNameHasBeenUsedError when
     * addProductObservable mapped a conflict. An anonymous class gives an empty simpleName.
     */
    fun trackAddProductFailed(throwable: Throwable, product: Product) {
        analyticsManager.trackEvent("Add product failed", mapOf(
            "Event category" to "Product",
            "Failed reason" to throwable::class.java.simpleName,
            "Product name" to product.name.orEmpty(),
            "Product price" to product.price.orEmpty()
        ))
    }

    /**
     * Sends only the category, with no product fields.
     */
    fun trackAddProductCancelled() {
        analyticsManager.trackEvent("Add product cancelled", mapOf(
            "Event category" to "Product"
        ))
    }

    /**
     * Validation failures reuse the "Add product failed" event name from trackAddProductFailed and
     * differ only by a fixed reason text, so reports must split them by "Failed reason".
     */
    fun trackAddProductEmptyName(product: Product) {
        analyticsManager.trackEvent("Add product failed", mapOf(
            "Event category" to "Product",
            "Failed reason" to "Empty product name",
            "Product id" to product.id.orEmpty(),
            "Product name" to product.name.orEmpty(),
            "Product price" to product.price.orEmpty()
        ))
    }

    /**
     * Same event as the other add validation failures, with the empty-price reason.
     */
    fun trackAddProductEmptyPrice(product: Product) {
        analyticsManager.trackEvent("Add product failed", mapOf(
            "Event category" to "Product",
            "Failed reason" to "Empty product price",
            "Product id" to product.id.orEmpty(),
            "Product name" to product.name.orEmpty(),
            "Product price" to product.price.orEmpty()
        ))
    }

    /**
     * Sends the too-long-name reason; the length limit itself is checked by the caller.
     */
    fun trackAddProductTooLongName(product: Product) {
        analyticsManager.trackEvent("Add product failed", mapOf(
            "Event category" to "Product",
            "Failed reason" to "Too long product name",
            "Product id" to product.id.orEmpty(),
            "Product name" to product.name.orEmpty(),
            "Product price" to product.price.orEmpty()
        ))
    }

    /**
     * Sends the invalid-price reason with the raw price text as it stands.
     */
    fun trackAddProductInvalidPrice(product: Product) {
        analyticsManager.trackEvent("Add product failed", mapOf(
            "Event category" to "Product",
            "Failed reason" to "Invalid product price",
            "Product id" to product.id.orEmpty(),
            "Product name" to product.name.orEmpty(),
            "Product price" to product.price.orEmpty()
        ))
    }

    /**
     * Sends the too-high-price reason; the limit is checked by the caller.
     */
    fun trackAddProductTooHighPrice(product: Product) {
        analyticsManager.trackEvent("Add product failed", mapOf(
            "Event category" to "Product",
            "Failed reason" to "Too high product price",
            "Product id" to product.id.orEmpty(),
            "Product name" to product.name.orEmpty(),
            "Product price" to product.price.orEmpty()
        ))
    }

    /**
     * Update events, unlike add succeeded, include the product id.
     */
    fun trackUpdateProductSucceeded(product: Product) {
        analyticsManager.trackEvent("Update product succeeded", mapOf(
            "Event category" to "Product",
            "Product id" to product.id.orEmpty(),
            "Product name" to product.name.orEmpty(),
            "Product price" to product.price.orEmpty()
        ))
    }

    /**
     * Same reason source as trackAddProductFailed, so a mapped conflict reports
     * ProductNameHasBeenUsedError here too.
     */
    fun trackUpdateProductFailed(throwable: Throwable, product: Product) {
        analyticsManager.trackEvent("Update product failed", mapOf(
            "Event category" to "Product",
            "Failed reason" to throwable::class.java.simpleName,
            "Product id" to product.id.orEmpty(),
            "Product name" to product.name.orEmpty(),
            "Product price" to product.price.orEmpty()
        ))
    }

    /**
     * Unlike trackAddProductCancelled, this sends the product's id, name and price.
     */
    fun trackUpdateProductCancelled(product: Product) {
        analyticsManager.trackEvent("Update product cancelled", mapOf(
            "Event category" to "Product",
            "Product id" to product.id.orEmpty(),
            "Product name" to product.name.orEmpty(),
            "Product price" to product.price.orEmpty()
        ))
    }

    /**
     * Update validation failures share "Update product failed" with trackUpdateProductFailed and
     * differ only by the reason text.
     */
    fun trackUpdateProductEmptyName(product: Product) {
        analyticsManager.trackEvent("Update product failed", mapOf(
            "Event category" to "Product",
            "Failed reason" to "Empty product name",
            "Product id" to product.id.orEmpty(),
            "Product name" to product.name.orEmpty(),
            "Product price" to product.price.orEmpty()
        ))
    }

    /**
     * Same event as the other update validation failures, with the empty-price reason.
     */
    fun trackUpdateProductEmptyPrice(product: Product) {
        analyticsManager.trackEvent("Update product failed", mapOf(
            "Event category" to "Product",
            "Failed reason" to "Empty product price",
            "Product id" to product.id.orEmpty(),
            "Product name" to product.name.orEmpty(),
            "Product price" to product.price.orEmpty()
        ))
    }

    /**
     * Sends the too-long-name reason for an update.
     */
    fun trackUpdateProductTooLongName(product: Product) {
        analyticsManager.trackEvent("Update product failed", mapOf(
            "Event category" to "Product",
            "Failed reason" to "Too long product name",
            "Product id" to product.id.orEmpty(),
            "Product name" to product.name.orEmpty(),
            "Product price" to product.price.orEmpty()
        ))
    }

    /**
     * Sends the invalid-price reason for an update.
     */
    fun trackUpdateProductInvalidPrice(product: Product) {
        analyticsManager.trackEvent("Update product failed", mapOf(
            "Event category" to "Product",
            "Failed reason" to "Invalid product price",
            "Product id" to product.id.orEmpty(),
            "Product name" to product.name.orEmpty(),
            "Product price" to product.price.orEmpty()
        ))
    }

    /**
     * Sends the too-high-price reason for an update.
     */
    fun trackUpdateProductTooHighPrice(product: Product) {
        analyticsManager.trackEvent("Update product failed", mapOf(
            "Event category" to "Product",
            "Failed reason" to "Too high product price",
            "Product id" to product.id.orEmpty(),
            "Product name" to product.name.orEmpty(),
            "Product price" to product.price.orEmpty()
        ))
    }

    /**
     * Delete events add "Amount type" set to "Single", which is fixed because this presenter
     * deletes one product per request.
     */
    fun trackDeleteProductSucceeded(product: Product) {
        analyticsManager.trackEvent("Delete product succeeded", mapOf(
            "Event category" to "Product",
            "Product id" to product.id.orEmpty(),
            "Product name" to product.name.orEmpty(),
            "Product price" to product.price.orEmpty(),
            "Amount type" to "Single"
        ))
    }

    /**
     * Same reason source as the other failure events, plus the fixed "Single" amount type.
     */
    fun trackDeleteProductFailed(throwable: Throwable, product: Product) {
        analyticsManager.trackEvent("Delete product failed", mapOf(
            "Event category" to "Product",
            "Failed reason" to throwable::class.java.simpleName,
            "Product id" to product.id.orEmpty(),
            "Product name" to product.name.orEmpty(),
            "Product price" to product.price.orEmpty(),
            "Amount type" to "Single"
        ))
    }

    /**
     * Sends the full product fields and the "Single" amount type, matching the other delete
     * events.
     */
    fun trackDeleteProductCancelled(product: Product) {
        analyticsManager.trackEvent("Delete product cancelled", mapOf(
            "Event category" to "Product",
            "Product id" to product.id.orEmpty(),
            "Product name" to product.name.orEmpty(),
            "Product price" to product.price.orEmpty(),
            "Amount type" to "Single"
        ))
    }
}
