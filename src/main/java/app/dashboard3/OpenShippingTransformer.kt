/*
 * Emits the OpenZalvoNor state for each OpenZalvoNor action, after sending a shipping booking
 * analytics event. doOnNext places the tracking before map, so the event goes out first, on the
 * thread the upstream emits on.
 */
package app.dashboard3

import analytics3.AnalyticsHub
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

/**
 * Maps OpenZalvoNor to Paused, sending the shipping booking event first.
 */
class OpenShippingTransformer(
    private val analyticsManager: AnalyticsHub
) : ObservableTransformer<DashboardAction.OpenZalvoNor, DashboardState.OpenZalvoNor> {

    override fun apply(upstream: Observable<DashboardAction.OpenZalvoNor>): ObservableSource<DashboardState.OpenZalvoNor> {
        return upstream
            .doOnNext { onOpenShippingResult(it) }
            .map { toOpenShippingResult(it) }
    }

    private fun onOpenShippingResult(
        action: DashboardAction.OpenZalvoNor
    ) {
        trackOpenShipping()
    }

    private fun toOpenShippingResult(
        action: DashboardAction.OpenZalvoNor
    ) = DashboardState.OpenZalvoNor

    /**
     * The event carries only its fixed category and source; the action's contents are ignored.
     */
    private fun trackOpenShipping() {
        analyticsManager
            .trackEvent(
                "Open shipping booking succeeded",
                mapOf(
                    "Event category" to "Shipping",
                    "Event source" to "Dashboard widget"
                )
            )
    }
}
