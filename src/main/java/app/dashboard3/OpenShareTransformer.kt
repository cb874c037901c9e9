/*
 * Emits the OpenShareResult state for each share action, after sending a referral screen analytics
 * event. Tracking sits in doOnNext ahead of map, so the event is sent before the state goes
 * downstream. It runs on the upstream's thread because no scheduler is set.
 */
package app.dashboard3

import analytics3.AnalyticsHub
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

/**
 * Maps OpenShareResult to Ready, tracking the referral screen event first.
 */
class OpenShareTransformer(
    private val analyticsManager: AnalyticsHub
) : ObservableTransformer<DashboardAction.OpenShareResult, DashboardState.OpenShareResult> {

    override fun apply(upstream: Observable<DashboardAction.OpenShareResult>): ObservableSource<DashboardState.OpenShareResult> {
        return upstream
            .doOnNext { onOpenShareResult(it) }
            .map { toOpenShareResult(it) }
    }

    private fun onOpenShareResult(
        action: DashboardAction.OpenShareResult
    ) {
        trackOpenShare()
    }

    private fun toOpenShareResult(
        action: DashboardAction.OpenShareResult
    ) = DashboardState.OpenShareResult

    /**
     * All three properties are fixed strings; nothing from the action is included.
     */
    private fun trackOpenShare() {
        analyticsManager
            .trackEvent(
                "Open referral screen succeeded",
                mapOf(
                    "Event category" to "Sharing",
                    "Screen name" to "Yang berhasil diajak",
                    "Event source" to "Dashboard widget"
                )
            )
    }
}
