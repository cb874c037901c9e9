package app.dashboard3

import analytics3.AnalyticsHub
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class OpenNotificationInboxTracker(
    private val analyticsManager: AnalyticsHub,
) : ObservableTransformer<DashboardAction.OpenMenu, DashboardState.OpenNotificationInbox> {
    /**
     * The event is tracked before the map, once for every OpenMenu action. Every action then maps
     * to the same OpenNotificationInbox object.
     */
    override fun apply(upstream: Observable<DashboardAction.OpenMenu>): ObservableSource<DashboardState.OpenNotificationInbox> {
        return upstream
            .doOnNext {
                handleOpenInbox(it)
            }
            .map {
                toOpenInboxState(it)
            }
    }

    private fun handleOpenInbox(it: DashboardAction.OpenMenu) = trackOpenInbox()

    private fun toOpenInboxState(it: DashboardAction.OpenMenu): DashboardState.OpenNotificationInbox =
        DashboardState.OpenNotificationInbox

    fun trackOpenInbox() {
        analyticsManager.trackEvent(
            "Open notifications page succeeded",
            mapOf<String, Any>(
                "Event category" to "Notification",
                "Event source" to "Dashboard toolbar"
            )
        )
    }
}
