/*
 * Keeps the storefront's cash payment switch in step between the server and the locally stored
 * storefront. loadCashPayment reads the server's payment methods and writes the cash status
 * locally. requestCashStatus saves on the server first; only after success does it update the
 * local copy and post PaymentMethodsUpdatedEvent. Both paths end in updateCashPaymentMethod, which
 * leaves exactly one cash entry in the stored list. The track methods report toggle outcomes to
 * analytics.
 */
package io.zalvovia.prismtouch.settings.payment.cash.presenter

import analytics3.AnalyticsHub
import app.dashboard.DashboardBase
import app.data.LocalDataRepository
import app.rx.filterEmpty
import app.server.ServerRequestManager
import app.util.RxBus
import io.zalvovia.prismtouch.datasource.model.ResultEmptyError
import io.zalvovia.prismtouch.onboarding.model.Information
import io.zalvovia.prismtouch.onboarding.model.PaymentMethod
import io.zalvovia.prismtouch.settings.payment.model.PaymentMethodRequestResponse
import io.zalvovia.prismtouch.settings.payment.model.PaymentMethodsUpdatedEvent
import io.reactivex.Observable

class CashPaymentPresenter(override val localRequestManager: LocalDataRepository, val serverRequestManager: ServerRequestManager, override val analyticsManager: AnalyticsHub) : DashboardBase() {

  fun loadCashPayment(): Observable<Boolean> {
    // An absent storefront id is sent as an empty string.
    return serverRequestManager.getCashPaymentInformation(localRequestManager.getStorefront().id
        ?: "").filterEmpty {
      // The check looks only at the first cash entry: it counts as missing when the response, its
      // data, its list, that entry, its information or its status is null.
      it?.data?.paymentMethods?.firstOrNull { it.type == "cash" }.isMissingStatus()
    }
        .map { it.data?.paymentMethods ?: emptyList() }
        .flatMapIterable { it }
        .filter { it.type == "cash" }
        .map { it.information?.status ?: false }
        .doOnNext {
          updateCashPaymentMethod(it)
        }
        .doOnError {
          // doOnError only observes, so the error, ResultEmptyError included, still reaches the
          // subscriber; other error types leave local data unchanged.
          when (it) {
            is ResultEmptyError -> {
              // No cash status on the server: store it as disabled
              updateCashPaymentMethod(false)
            }
          }
        }
  }

  fun requestCashStatus(cashStatus: Boolean): Observable<Boolean> {
    val storefrontId = localRequestManager.getStorefront().id ?: ""
    val information = Information(null, null, null, cashStatus, null, null)
    val paymentMethod = PaymentMethod(null, "cash", information)
    val request = PaymentMethodRequestResponse(listOf(paymentMethod))
    return serverRequestManager.saveCashPaymentInformation(storefrontId, request).map { true }
        .doOnNext {
          // The local storefront is saved before the event is posted, so listeners that read it
          // see the new status.
          updateCashPaymentMethod(cashStatus)
          RxBus.post(PaymentMethodsUpdatedEvent())
        }
  }

  fun updateCashPaymentMethod(cashStatus: Boolean) {
    val storefront = localRequestManager.getStorefront()
    val information = Information(null, null, null, cashStatus, null, null)
    val paymentMethod = PaymentMethod(null, "cash", information)
    // Drop every existing cash entry and any entry with a blank type, then append one cash entry.
    // If the storefront has no list, a new list holding only the cash entry is stored.
    val paymentMethods = storefront.paymentMethods?.filter {
      it.type != "cash" && it.type.isNullOrBlank().not()
    }?.toMutableList() ?: mutableListOf()
    // Example: [cash(false), card, blank-type] saved with status true becomes [card, cash(true)].
    paymentMethods.add(paymentMethod)
    localRequestManager.saveStorefront(storefront.copy(paymentMethods = paymentMethods))
  }

  fun PaymentMethod?.isMissingStatus(): Boolean {
    return this?.information?.status == null
  }

  fun trackToggleSuccess(isActivated: Boolean) {
    val eventName = if (isActivated) "Enable cash payment succeeded" else "Disable cash payment succeeded"
    analyticsManager.trackEvent(eventName, mapOf(Pair("Event category", "Payment method")))
  }

  fun trackToggleFailure(throwable: Throwable, isActivated: Boolean) {
    val eventName = if (isActivated) "Enable cash payment failed" else "Disable cash payment failed"
    // The failure event adds the throwable's simple class name as the reason.
    analyticsManager.trackEvent(eventName, mapOf(Pair("Event category", "Payment method"), Pair("Failed reason", throwable.javaClass.simpleName)))
  }

}
