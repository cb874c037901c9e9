/*
 * Backs shipment tracking: it fetches a shipment's tracking history from the server, builds
 * intents for sending messages through other apps, and records an analytics event for each send or
 * tracking outcome. Intent building and phone normalization are handed to the injected
 * TransactionPresenter. Tracking goes through ServerRequestManager in a stream that reclassifies
 * errors and reverses the track list. The log methods share no state; each reads the provider and
 * service from the transaction it is given.
 */
package io.zalvovia.prismtouch.shipping.tracking.presenter

import android.content.Context
import android.content.Intent

import analytics3.AnalyticsHub

import app.dashboard.DashboardBase
import app.data.LocalDataRepository
import app.otp.errors.isProviderUnsupportedError
import app.network.parseErrorResponse
import app.rx.filterEmpty
import app.server.ServerRequestManager
import app.util.copyToClipboard

import io.zalvovia.prismtouch.dashboard.model.Transaction
import io.zalvovia.prismtouch.dashboard.presenter.TransactionPresenter
import io.zalvovia.prismtouch.datasource.server.model.ServerResponseWrapper
import io.zalvovia.prismtouch.keyboard.prismtouch.presenter.PrismTouchPresenter
import io.zalvovia.prismtouch.shipping.tracking.model.ShippingTrackingResponse
import io.zalvovia.prismtouch.shipping.tracking.model.TrackingDetail
import io.zalvovia.prismtouch.shipping.tracking.utils.UnsupportedShippingProviderError

import io.reactivex.Observable
import com.google.gson.Gson

/**
 * Keeps no mutable state of its own. localRequestManager and analyticsManager override
 * DashboardBase members, and analyticsManager receives the event from every log method below.
 */
class ShippingTrackingPresenter(
  val serverRequestManager: ServerRequestManager,
  override val localRequestManager: LocalDataRepository,
  val transactionPresenter: TransactionPresenter,
  val prismTouchPresenter: PrismTouchPresenter,
  override val analyticsManager: AnalyticsHub
) : DashboardBase() {

  /**
   * Returns whatever the Context copyToClipboard extension reports; a null message is passed to it
   * unchanged.
   */
  fun copyMessageToClipboard(context: Context, message: String?): Boolean {
    return context.copyToClipboard(message)
  }

  /**
   * The builders below only delegate to TransactionPresenter. Those declared as Intent? may return
   * null, so callers must check for null before starting an activity.
   */
  fun buildBukalapakIntent(context: Context): Intent? {
    return transactionPresenter.getBukalapakIntent(context)
  }

  fun buildMessengerIntent(context: Context, message: String?): Intent? {
    return transactionPresenter.buildMessengerIntent(context, message)
  }

  fun buildInstagramIntent(): Intent {
    return transactionPresenter.getInstagramIntent()
  }

  fun buildLineOaIntent(context: Context): Intent? {
    return transactionPresenter.getLineOaIntent(context)
  }

  fun buildLineIntent(context: Context, message: String?): Intent? {
    return transactionPresenter.buildLineIntent(context, message)
  }

  fun buildShopeeIntent(): Intent {
    return transactionPresenter.getShopeeIntent()
  }

  fun buildTopchatIntent(): Intent {
    return transactionPresenter.getTopchatIntent()
  }

  /**
   * Emits the server's track list in reverse order: tracks [A, B, C] arrive as [C, B, A]. The
   * filterEmpty predicate flags a response whose data or tracks are null or empty. Errors pass
   * through mapUnsupportedProviderError before map runs, so subscribers get either an
   * UnsupportedShippingProviderError or the original throwable.
   */
  fun getTrackingHistoryObservable(shippingProvider: String, trackingId: String): Observable<List<TrackingDetail>> {
    return serverRequestManager
        .trackShipping(shippingProvider, trackingId)
        .filterEmpty { it?.data?.tracks.isNullOrEmpty() }
        .onErrorResumeNext { throwable: Throwable -> throwable.mapUnsupportedProviderError() }
        .map { it.extractTracks() }
  }

  fun buildWhatsappIntent(context: Context, phoneNumber: String, message: String?): Intent {
    return transactionPresenter.buildWhatsAppIntent(phoneNumber, message)
  }

  fun buildWhatsappBusinessIntent(context: Context, phoneNumber: String, message: String?): Intent {
    return transactionPresenter.buildWhatsAppBusinessIntent(phoneNumber, message)
  }

  /**
   * All normalization happens in TransactionPresenter.normalizePhoneNumber; a null contact is
   * passed to it as is.
   */
  fun normalizeContact(contact: String?): String {
    return transactionPresenter.normalizePhoneNumber(contact)
  }

  companion object {
    // Wraps errors for providers the server cannot track so the caller can tell them apart.
    private fun <T> Throwable.mapUnsupportedProviderError(): Observable<T> {
      val error = this

      // A new Gson parses the error body on each call. If parsing yields null, the message is
      // null, and isProviderUnsupportedError decides with that. Wrapping keeps the original error
      // as the cause.
      return if (error.isProviderUnsupportedError(error.parseErrorResponse(Gson())?.message)) {
        Observable.error(UnsupportedShippingProviderError(error))
      } else {
        Observable.error(error)
      }
    }

    /**
     * asReversed returns a reversed view backed by the server's list, not a copy. Null data or
     * null tracks give null.
     */
    private fun ServerResponseWrapper<ShippingTrackingResponse>.extractTracks(): List<TrackingDetail>? {
      return data?.tracks?.asReversed()
    }
  }

  /**
   * A missing transaction, shipping object or field is reported as an empty string. This event has
   * the same name as the one in logPreferredChannelNotSet, so only Failed reason tells them apart.
   */
  fun logSendLastStatusFailed(transaction: Transaction?) {
    val shippingProvider = transaction?.shipping?.shippingProvider ?: ""
    val shippingService = transaction?.shipping?.shippingService ?: ""

    analyticsManager.trackEvent(
        "Send last shipping status failed",
        mapOf(
            "Event category" to "Shipping",
            "Failed reason" to "Application not installed",
            "Shipping provider" to shippingProvider,
            "Shipping service" to shippingService
        )
    )
  }

  fun logPreferredChannelNotSet(transaction: Transaction?) {
    val shippingProvider = transaction?.shipping?.shippingProvider ?: ""
    val shippingService = transaction?.shipping?.shippingService ?: ""

    analyticsManager.trackEvent(
        "Send last shipping status failed",
        mapOf(
            "Event category" to "Shipping",
            "Failed reason" to "Preferred channel not set",
            "Shipping provider" to shippingProvider,
            "Shipping service" to shippingService
        )
    )
  }

  /**
   * Success events have no Failed reason key; they carry only category, provider and service.
   */
  fun logSendLastStatusSucceeded(transaction: Transaction?) {
    val shippingProvider = transaction?.shipping?.shippingProvider ?: ""
    val shippingService = transaction?.shipping?.shippingService ?: ""

    analyticsManager.trackEvent(
        "Send last shipping status succeeded",
        mapOf(
            "Event category" to "Shipping",
            "Shipping provider" to shippingProvider,
            "Shipping service" to shippingService
        )
    )
  }

  /**
   * Failed reason is the throwable's simple class name. For example, it is
   * UnsupportedShippingProviderError when the tracking stream found the provider unsupported.
   */
  fun logTrackStatusesFailed(throwable: Throwable, transaction: Transaction?) {
    val shippingProvider = transaction?.shipping?.shippingProvider ?: ""
    val shippingService = transaction?.shipping?.shippingService ?: ""

    analyticsManager.trackEvent(
        "Track shipping statuses failed",
        mapOf(
            "Event category" to "Shipping",
            "Failed reason" to throwable::class.java.simpleName,
            "Shipping provider" to shippingProvider,
            "Shipping service" to shippingService
        )
    )
  }

  fun logTrackStatusesSucceeded(transaction: Transaction?) {
    val shippingProvider = transaction?.shipping?.shippingProvider ?: ""
    val shippingService = transaction?.shipping?.shippingService ?: ""

    analyticsManager.trackEvent(
        "Track shipping statuses succeeded",
        mapOf(
            "Event category" to "Shipping",
            "Shipping provider" to shippingProvider,
            "Shipping service" to shippingService
        )
    )
  }
}
