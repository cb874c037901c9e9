/*
 * Opens the help page. For each action it first sends an analytics event, then emits the open-help
 * state. Tracking runs in doOnNext, so the event is sent before the state goes downstream. If
 * tracking throws, the stream ends with an error instead of emitting the state.
 */
package app.dashboard3

import analytics3.AnalyticsHub
import app.dashboard3.DashboardAction.OpenHelp
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class OpenHelpTracker(private val analytics: AnalyticsHub) : ObservableTransformer<OpenHelp, DashboardState.OpenHelp> {

    override fun apply(upstream: Observable<OpenHelp>): ObservableSource<DashboardState.OpenHelp> {
        return upstream.doOnNext { onOpenHelp(it) }
            .map { toOpenHelpResult(it) }
    }

    /**
     * The action's value is not used; only its arrival triggers tracking.
     */
    private fun onOpenHelp(it: OpenHelp) = trackTutorialOpened()

    private fun toOpenHelpResult(it: OpenHelp): DashboardState.OpenHelp {
        return DashboardState.OpenHelp
    }

    private fun trackTutorialOpened() {
        val analyticsPayload = mapOf(
            "Event category" to "Tutorial",
            "Event source" to "Dashboard toolbar"
        )
        analytics.trackEvent("Open tutorial & bantuan page succeeded", analyticsPayload)
    }
}
