/*
 * Loads the store profile each time a search is dismissed and decides whether the profile still
 * needs editing. It zips the cached storefront, the business categories and the server's shipping
 * origin into a view entity. An incomplete profile emits an edit form and logs a screen-open
 * event. A complete profile fetches merchant activation data, caches it and maps its last
 * checkpoint to an edit result. Every flow starts with StoreProfileLoading, and errors in either
 * stage become a single StoreProfileError state instead of ending the outer stream.
 */
package midtrans.activation

import app.data.LocalDataRepository
import app.server.ServerRequestManager
import app.util.SchedulerProvider
import analytics3.AnalyticsHub
import io.zalvovia.prismtouch.datasource.server.model.NetworkError
import io.zalvovia.prismtouch.datasource.server.model.NoInternetError
import io.zalvovia.prismtouch.datasource.server.model.ServerResponseWrapper
import io.zalvovia.prismtouch.onboarding.model.Storefront
import io.zalvovia.prismtouch.settings.payment.midtrans.activation.presentation.StoreProfileViewEntity
import io.zalvovia.prismtouch.settings.payment.midtrans.activation.repository.MidtransActivationResponse
import io.zalvovia.prismtouch.settings.shipping.model.Address
import io.zalvovia.prismtouch.settings.shipping.model.ShippingOriginAddress
import io.zalvovia.prismtouch.settings.store.presenter.StorePresenter
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.functions.Function3
import midtrans.activation.PaymentState.StoreState.StoreProfile.StoreProfileEdit.StoreProfileEditForm
import midtrans.activation.PaymentState.StoreState.StoreProfile.StoreProfileEdit.StoreProfileEditResult
import midtrans.activation.PaymentState.StoreState.StoreProfile.StoreProfileError.StoreProfileViewError
import midtrans.activation.PaymentState.StoreState.StoreProfile.StoreProfileError.StoreProfileViewLoading
import midtrans.activation.PaymentState.StoreState.StoreProfile.StoreProfileError.StoreProfileViewReady
import midtrans.activation.PaymentState.StoreState.StoreProfile.StoreProfileLoading

class StoreProfileLoader(private val serverRequestManager: ServerRequestManager,
                         private val localRequestManager: LocalDataRepository,
                         private val storePresenter: StorePresenter,
                         private val analyticsManager: AnalyticsHub,
                         private val baseSchedulers: SchedulerProvider) :
    ObservableTransformer<ActivationState.SearchStep.SearchDismissed, PaymentState.StoreState.StoreProfile> {

    override fun apply(upstream: Observable<ActivationState.SearchStep.SearchDismissed>): ObservableSource<PaymentState.StoreState.StoreProfile> =
        upstream.flatMap { loadStoreProfileFlow() }

    private fun loadStoreProfileFlow(): Observable<PaymentState.StoreState.StoreProfile> {
        // The storefront is read once per event and serves both the zip and the shipping-origin
        // request, whose id falls back to "".
        val storefront = localRequestManager.getStorefront()
        // zip needs one item from each of the three sources. If the server call completes without
        // emitting, nothing follows the loading state.
        return Observable.zip(
                Observable.just(storefront),
                Observable.just(storePresenter.getBusinessCategories()).subscribeOn(baseSchedulers.scheduler),
                serverRequestManager.loadShippingOrigin(storefront.id ?: "")
                        .subscribeOn(baseSchedulers.scheduler)
                        .map { extractOriginAddress(it) },
                Function3<Storefront, List<String>, Address, Pair<StoreProfileViewEntity, List<String>>> { storefront: Storefront, businessCategories: List<String>, address: Address ->
                    combineStoreProfile(storefront, businessCategories, address)
                })
                .flatMap { proceedFromProfile(it) }
                .onErrorResumeNext { throwable: Throwable -> mapLoadError(throwable) }
                .startWith(StoreProfileLoading)
    }

    /**
     * The origin address is kept only when its fromMap flag is true. A missing body, a missing
     * address or a null or false flag gives Address.empty. Data of another type throws
     * ClassCastException, which reaches mapLoadError and becomes StoreProfileViewReady.
     */
    private fun extractOriginAddress(it: ServerResponseWrapper<*>): Address =
        (it.data as ShippingOriginAddress?)?.address
                ?.takeIf { it.fromMap ?: false }
                ?: Address.empty

    /**
     * Null storefront fields become "". businessCategoryIndex comes from List.indexOf, so a
     * category that is missing from the list, or empty, gives -1.
     */
    private fun combineStoreProfile(storefront: Storefront, businessCategories: List<String>,
                                    address: Address): Pair<StoreProfileViewEntity, List<String>> =
        Pair(
            StoreProfileViewEntity(
                name = storefront.name ?: "",
                businessCategory = storefront.businessCategory ?: "",
                businessCategoryIndex = businessCategories
                    .indexOf(storefront.businessCategory ?: ""),
                url = storefront.url ?: "",
                shippingOrigin = address,
                zipCode = address.zipCode ?: "",
                detailAddress = address.rawAddress ?: ""
            ), businessCategories
        )

    private fun proceedFromProfile(it: Pair<StoreProfileViewEntity, List<String>>): Observable<PaymentState.StoreState.StoreProfile> =
        when (isStoreProfileComplete(it.first)) {
            true -> fetchActivationState()
            else -> emitStoreProfile(it)
        }

    /**
     * NoInternetError maps to StoreProfileViewLoading, NetworkError to StoreProfileViewError and
     * any other throwable to StoreProfileViewReady. The stream then ends after this one state.
     */
    private fun mapLoadError(throwable: Throwable): Observable<PaymentState.StoreState.StoreProfile> =
        Observable.just(
                when (throwable) {
                    is NoInternetError -> StoreProfileViewLoading
                    is NetworkError -> StoreProfileViewError
                    else -> StoreProfileViewReady
                }
        )

    /**
     * The screen-open analytics event fires only on this incomplete-profile path, once per load.
     */
    private fun emitStoreProfile(it: Pair<StoreProfileViewEntity, List<String>>): Observable<PaymentState.StoreState.StoreProfile> {
        logProfileScreenOpened()
        return Observable.just(StoreProfileEditForm(it.first, it.second))
    }

    /**
     * The zip code is read from shippingOrigin, which holds the same address that filled the
     * entity's own zipCode field in combineStoreProfile.
     */
    private fun isStoreProfileComplete(storeProfileViewEntity: StoreProfileViewEntity): Boolean =
            storeProfileViewEntity.name.isNotEmpty() &&
                    storeProfileViewEntity.businessCategory.isNotEmpty() &&
                    storeProfileViewEntity.url.isNotEmpty() &&
                    storeProfileViewEntity.shippingOrigin.isNotEmpty() &&
                    storeProfileViewEntity.shippingOrigin.zipCode.isNullOrBlank().not()

    private fun logProfileScreenOpened() {
        analyticsManager.trackEvent("Open midtrans payment activation screen succeeded",
            mapOf("Event category" to "Payment method", "Screen name" to "Complete store profile"))
    }

    /**
     * The response is cached before mapping, so anything that later reads the activation response
     * from the same repository sees the fetched merchant data.
     */
    private fun fetchActivationState(): Observable<PaymentState.StoreState.StoreProfile> =
        serverRequestManager.getMidtransMerchantData()
            .subscribeOn(baseSchedulers.scheduler)
            .doOnNext { cacheActivationResponse(it) }
            .map { toCheckpointState(it) }
            .onErrorResumeNext { throwable: Throwable -> mapActivationError(throwable) }

    private fun cacheActivationResponse(it: ServerResponseWrapper<*>)  {
        // A missing body is saved as MidtransActivationResponse.empty.
        localRequestManager.saveMidtransActivationResponse((it.data as MidtransActivationResponse?)
            ?: MidtransActivationResponse.empty)
    }

    /**
     * Checkpoint matching is exact and case-sensitive. Any checkpoint other than the two listed
     * falls through to StoreProfileEditSuccess.
     */
    private fun toCheckpointState(response: ServerResponseWrapper<*>): PaymentState.StoreState.StoreProfile {
        return ((response.data as MidtransActivationResponse?) ?: MidtransActivationResponse.empty).lastCheckpoint
            .let {
                when (it) {
                    "UPLOAD_IDENTITY_CARD" -> StoreProfileEditResult.StoreProfileEditFailure
                    "SELECT_BANK_ACCOUNT" -> StoreProfileEditResult.StoreProfileEditRetry
                    else -> StoreProfileEditResult.StoreProfileEditSuccess
                }
            }
    }

    /**
     * Uses the same three-way error mapping as mapLoadError, applied to the activation fetch.
     */
    private fun mapActivationError(throwable: Throwable): Observable<PaymentState.StoreState.StoreProfile> =
        Observable.just(
                when (throwable) {
                    is NoInternetError -> StoreProfileViewLoading
                    is NetworkError -> StoreProfileViewError
                    else -> StoreProfileViewReady
                }
        )
}
