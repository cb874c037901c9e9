/*
 * Handles the choice to print a label after a booking. For each DoPrintShippingLabelAction it
 * tracks an analytics event, posts a BookingSucceededEvent with the transaction ids on RxBus and
 * calls createEmptyBooking for the provider. It then emits the data-less
 * DoPrintShippingLabelResult object.
 */
package shipping.booking.print

import analytics3.AnalyticsHub
import app.shipping.ZalvoNorRequests
import app.util.ListUtils
import app.util.RxBus
import io.zalvovia.prismtouch.shipping.booking.model.BookingSucceededEvent
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class DoPrintShippingLabelProcessor(
    private val repository: ZalvoNorRequests,
    private val analyticsManager: AnalyticsHub,
) : ObservableTransformer<ZalvoNorAction.DoPrintShippingLabelAction, ZalvoNorResult.DoPrintShippingLabelResult> {

    override fun apply(upstream: Observable<ZalvoNorAction.DoPrintShippingLabelAction>): ObservableSource<ZalvoNorResult.DoPrintShippingLabelResult> {
        return upstream
            .doOnNext { action -> onDoPrintShippingLabel(action) }
            .map { action -> toDoPrintResult(action) }
    }

    private fun onDoPrintShippingLabel(action: ZalvoNorAction.DoPrintShippingLabelAction) {
        val shippingProvider = action.paidZalvoNor.shippingProvider

        // The order is analytics, then the event bus, then the repository; a throw in any step
        // ends the stream with an error and skips the later steps.
        trackPrintLabelAfterBooking(shippingProvider)
        sendBookingSucceededEvent(action.paidZalvoNor.transactionIds)
        repository.createEmptyBooking(shippingProvider)
    }

    private fun toDoPrintResult(action: ZalvoNorAction.DoPrintShippingLabelAction): ZalvoNorResult.DoPrintShippingLabelResult {
        // The result carries no data; the action matters only for its side effects.
        return ZalvoNorResult.DoPrintShippingLabelResult
    }

    private fun sendBookingSucceededEvent(transactionIds: List<String>) {
        val copiedTransactionIds = ListUtils.copyList(transactionIds)
        RxBus.post(BookingSucceededEvent(copiedTransactionIds))
    }

    private fun trackPrintLabelAfterBooking(shippingProvider: String) {
        analyticsManager.trackEvent(
            "Print shipping label after booking succeeded",
            mapOf(
                "Event category" to "Shipping",
                "Shipping provider" to shippingProvider
            )
        )
    }
}
