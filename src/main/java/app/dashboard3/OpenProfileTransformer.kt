/*
 * Maps each profile action to OpenProfile, recording an analytics navigation event for it first.
 * doOnNext runs the tracking before map, on whatever thread the upstream emits on, since no
 * scheduler is set here.
 */
package app.dashboard3

import analytics3.AnalyticsHub
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class OpenProfileTransformer(
    private val analyticsManager: AnalyticsHub
) : ObservableTransformer<DashboardAction.OpenProfile, DashboardState.OpenProfile> {

    override fun apply(upstream: Observable<DashboardAction.OpenProfile>): ObservableSource<DashboardState.OpenProfile> {
        return upstream
            .doOnNext { onOpenProfileResult(it) }
            .map { toOpenProfileResult(it) }
    }

    private fun onOpenProfileResult(action: DashboardAction.OpenProfile) {
        trackOpenOthersPage()
    }

    private fun toOpenProfileResult(
        action: DashboardAction.OpenProfile
    ) = DashboardState.OpenProfile

    /**
     * Event name and properties are fixed strings; nothing from the action is sent.
     */
    private fun trackOpenOthersPage() {
        analyticsManager
            .trackEvent(
                "Open others page succeeded",
                mapOf(
                    "Event category" to "Navigation",
                    "Event source" to "Dashboard toolbar"
                )
            )
    }
}
