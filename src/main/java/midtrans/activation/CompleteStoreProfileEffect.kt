/*
 * Saves the store profile entered by the user to the server and reports the result as store
 * states. For each deselect action it reads the local storefront and overlays the action's values.
 * It sends that storefront to the server, then stores the server's returned storefront locally and
 * tracks a success event. It emits a starting state first, then the empty documents state on
 * success or an upload state chosen by error type. Because flatMap is used, actions run
 * concurrently and none cancels another.
 */
package midtrans.activation

import analytics3.AnalyticsHub
import app.data.LocalDataRepository
import app.server.ServerRequestManager
import io.zalvovia.prismtouch.datasource.server.model.NetworkError
import io.zalvovia.prismtouch.datasource.server.model.NoInternetError
import io.zalvovia.prismtouch.onboarding.model.Storefront
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

class CompleteStoreProfileEffect(
  private val serverRequestManager: ServerRequestManager,
  private val localRequestManager: LocalDataRepository,
  private val analyticsManager: AnalyticsHub
) : ObservableTransformer<ActivationState.SearchStep.StoreProfileDeselected, PaymentState.StoreState> {
  override fun apply(actions: Observable<ActivationState.SearchStep.StoreProfileDeselected>): ObservableSource<PaymentState.StoreState> {
    return actions.flatMap { action ->
      Observable.just(localRequestManager.storefront)
          .subscribeOn(Schedulers.io()).flatMap { storefront ->
            val updatedStorefront = storefront.copy(name = action.result.name, url = action.result.url,
                businessCategory = action.result.businessCategory, fullAddress = action.result.shippingOrigin.copy(
                zipCode = action.result.zipCode, rawAddress = action.result.detailAddress))
            // Only name, url, business category, zip code and detail address are replaced from the
            // action. All other fields keep the values of the locally stored storefront.
            serverRequestManager.saveStoreFront(updatedStorefront)
                .subscribeOn(Schedulers.io()).doOnNext {
                  // The server's response is stored rather than the locally built copy, so any
                  // fields the server changes are kept.
                  localRequestManager.saveStorefront(it.data as Storefront)
                  // The event is tracked with the values from the action, not with the values the
                  // server returned.
                  analyticsManager.trackEvent("Click next button succeeded",
                      mapOf(
                          "Event category" to "Payment method",
                          "Current screen" to "Complete store profile",
                          "Destination screen" to "Select payment method",
                          "Store name" to action.result.name,
                          "Store business category" to action.result.businessCategory,
                          "Store url" to action.result.url,
                          "Store shipping origin" to action.result.shippingOrigin.address.orEmpty(),
                          "Store zip code" to action.result.zipCode))
                }
                .map<PaymentState.StoreState> {
                  PaymentState.StoreState.StoreDocumentsState.StoreDocumentsEmpty
                }
                .onErrorResumeNext(Function {
                  // Only the error's class name is recorded as the failure reason.
                  analyticsManager.trackEvent("Click next button failed",
                      mapOf(
                          "Event category" to "Payment method",
                          "Current screen" to "Complete store profile",
                          "Destination screen" to "Select payment method",
                          "Failed reason" to it.javaClass.simpleName))
                  // NoInternetError is checked first, so an error matching both types maps to
                  // UploadIdle. Any other error maps to UploadFailed, and the inner stream
                  // completes normally.
                  Observable.just(when (it) {
                    is NoInternetError -> PaymentState.StoreState.StoreDocumentsState.StoreDocumentsUploadState.StoreDocumentsUploadIdle
                    is NetworkError -> PaymentState.StoreState.StoreDocumentsState.StoreDocumentsUploadState.StoreDocumentsUploadBusy
                    else -> PaymentState.StoreState.StoreDocumentsState.StoreDocumentsUploadState.StoreDocumentsUploadFailed
                  })
                }) as Observable<PaymentState.StoreState>
          }
          .startWith(PaymentState.StoreState.StoreDocumentsState.StoreDocumentsStarting as PaymentState.StoreState)
    }
  }
}
