/*
 * Preloads four kinds of data after login (auto texts, the shipping origin address, shipping
 * providers and products) and lets the login flow go on once all four have answered. Each load
 * method runs its loader on the io scheduler, swaps any error for an empty value, and maps the
 * result back to the same LoginResponse, so the loaded data itself is dropped here. loadLoginData
 * zips the four streams; on a first login every branch skips its loader and emits the response at
 * once.
 */
package login.preload

import io.zalvovia.prismtouch.login.model.LoginResponse
import io.zalvovia.prismtouch.products.list.data.ProductDataLoader
import io.zalvovia.prismtouch.settings.autotext.data.AutoTextDataLoader
import io.zalvovia.prismtouch.settings.shipping.data.ShippingOriginDataLoader
import io.zalvovia.prismtouch.settings.shipping.model.ShippingOriginAddress
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import shipping.providers.ShippingProviderManager

class LoginDataCoordinator(
    private val autoTextDataLoader: AutoTextDataLoader,
    private val shippingOriginDataLoader: ShippingOriginDataLoader,
    private val shippingProviderDataLoader: ShippingProviderManager,
    private val productDataLoader: ProductDataLoader
) {
    /**
     * zip pairs items by index, so the result emits once per complete set of four, and if any
     * branch completes without emitting, the whole stream completes with no response.
     */
    fun loadLoginData(loginResponse: LoginResponse): Observable<LoginResponse> {

        return Observable.zip(loadAutoText(loginResponse), loadShippingOrigin(loginResponse),
            loadShippingProvider(loginResponse), loadProducts(loginResponse), { _, _, _, _ ->
                return@zip loginResponse
            })
    }

    fun loadAutoText(loginResponse: LoginResponse): Observable<LoginResponse> {
        // Observable.just already holds its value, so subscribeOn only moves that single emission
        // onto an io thread.
        if(loginResponse.firstLogin) return Observable.just(loginResponse).subscribeOn(Schedulers.io())
        return autoTextDataLoader.loadAutoTexts()
            .subscribeOn(Schedulers.io())
            .onErrorResumeNext(::emptyListOnError)
            .map { autoTexts ->
                return@map keepLoginResponseForAutoText(loginResponse, autoTexts)
            }
    }

    fun loadProducts(loginResponse: LoginResponse): Observable<LoginResponse> {
        if(loginResponse.firstLogin) return Observable.just(loginResponse).subscribeOn(Schedulers.io())
        // The argument 0 is passed on as given; on error the product list falls back to an empty
        // MutableList.
        return productDataLoader.getProductData2(0)
            .subscribeOn(Schedulers.io())
            .onErrorResumeNext(::emptyListOnProductError)
            .map { autoTexts ->
                return@map keepLoginResponseForProducts(loginResponse, autoTexts)
            }
    }

    fun loadShippingOrigin(loginResponse: LoginResponse): Observable<LoginResponse> {
        if(loginResponse.firstLogin) return Observable.just(loginResponse).subscribeOn(Schedulers.io())
        return shippingOriginDataLoader.loadAddress()
            .subscribeOn(Schedulers.io())
            .onErrorResumeNext(::emptyAddressOnError)
            .map { address ->
                return@map keepLoginResponseForOrigin(loginResponse, address)
            }
    }

    fun loadShippingProvider(loginResponse: LoginResponse): Observable<LoginResponse> {
        if(loginResponse.firstLogin) return Observable.just(loginResponse).subscribeOn(Schedulers.io())
        return shippingProviderDataLoader.loadProviders()
            .subscribeOn(Schedulers.io())
            .onErrorResumeNext(::emptyListOnProviderError)
            .map { providers ->
                return@map keepLoginResponseForProviders(loginResponse, providers)
            }
    }

    /**
     * Each keepLoginResponseFor method returns its LoginResponse unchanged; the second argument is
     * not read.
     */
    private fun keepLoginResponseForAutoText(loginResponse: LoginResponse, autoTexts: List<*>): LoginResponse {
        return loginResponse
    }

        private fun keepLoginResponseForProducts(loginResponse: LoginResponse, products: List<*>): LoginResponse {
        return loginResponse
    }

    private fun keepLoginResponseForOrigin(loginResponse: LoginResponse, address: ShippingOriginAddress): LoginResponse {
        return loginResponse
    }

    private fun keepLoginResponseForProviders(loginResponse: LoginResponse, providers: List<*>): LoginResponse {
        return loginResponse
    }

    private fun <T>emptyListOnError(error: Throwable?): Observable<List<T>>? {
        return Observable.just(ArrayList())
    }

    private fun <T>emptyListOnProductError(error: Throwable?): Observable<MutableList<T>>? {
        return Observable.just(ArrayList())
    }

    private fun emptyAddressOnError(error: Throwable?): Observable<ShippingOriginAddress>? {
        return Observable.just(ShippingOriginAddress.empty)
    }

    private fun <T>emptyListOnProviderError(error: Throwable?): Observable<List<T>>? {
        return Observable.just(ArrayList())
    }
}
