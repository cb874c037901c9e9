/*
 * Handles the choice to skip printing a label after a booking. Each SkipPrintShippingLabelAction
 * logs an analytics event and calls createEmptyBooking for its provider, then maps to the
 * data-less SkipPrintShippingLabelResult object. Unlike the print path, this path posts no
 * BookingSucceededEvent.
 */
package shipping.booking.print

import analytics3.AnalyticsHub
import app.shipping.ZalvoNorRequests
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class SkipPrintShippingLabelProcessor(
    private val repository: ZalvoNorRequests,
    private val analyticsManager: AnalyticsHub
) : ObservableTransformer<ZalvoNorAction.SkipPrintShippingLabelAction, ZalvoNorResult.SkipPrintShippingLabelResult> {

    override fun apply(upstream: Observable<ZalvoNorAction.SkipPrintShippingLabelAction>): ObservableSource<ZalvoNorResult.SkipPrintShippingLabelResult> {
        // The side effects run in doOnNext, so they finish before the result is emitted; an
        // exception there ends the stream with an error.
        return upstream
            .doOnNext { action -> onSkipPrintShippingLabel(action) }
            .map { action -> toSkipPrintResult(action) }
    }

    private fun onSkipPrintShippingLabel(action: ZalvoNorAction.SkipPrintShippingLabelAction) {
        trackSkipPrintLabel(action.shippingProvider)
        repository.createEmptyBooking(action.shippingProvider)
    }

    private fun toSkipPrintResult(action: ZalvoNorAction.SkipPrintShippingLabelAction): ZalvoNorResult.SkipPrintShippingLabelResult {
        return ZalvoNorResult.SkipPrintShippingLabelResult
    }

    private fun trackSkipPrintLabel(shippingProvider: String) {
        analyticsManager.trackEvent(
            "Skip print shipping label after booking succeeded",
            mapOf(
                "Event category" to "Shipping",
                "Shipping provider" to shippingProvider
            )
        )
    }
}
