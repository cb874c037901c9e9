package shipping.booking.print

import analytics3.AnalyticsHub
import app.shipping.ZalvoNorRequests
import qm.k_2
import qm.p_2
import qm.q_2

class SkipPrintShippingLabelProcessor(
    private val repository: ZalvoNorRequests,
    private val analyticsManager: AnalyticsHub
) : q_2<ZalvoNorAction.SkipPrintShippingLabelAction, ZalvoNorResult.SkipPrintShippingLabelResult> {

    /**
     * Same flow as the print path, except that no booking-succeeded event is posted.
     */
    override fun a(upstream: k_2<ZalvoNorAction.SkipPrintShippingLabelAction>): p_2<ZalvoNorResult.SkipPrintShippingLabelResult> {
        return upstream
            .doOnNext { action -> onSkipPrintShippingLabel(action) }
            .map { action -> toSkipPrintResult(action) }
    }

    private fun onSkipPrintShippingLabel(action: ZalvoNorAction.SkipPrintShippingLabelAction) {
        trackSkipPrintLabel(action.shippingProvider)
        // Tracking happens before the empty booking for this provider is created.
        repository.createEmptyBooking(action.shippingProvider)
    }

    /**
     * The action is ignored; the one shared result object is always returned.
     */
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
