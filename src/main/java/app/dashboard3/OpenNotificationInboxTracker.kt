/*
 * Turns each open-notification-inbox action into the matching state and records one analytics
 * event per action. The event name and its two properties are fixed. trackOpenInbox is public, so
 * calling it directly records the event without emitting any state.
 */
package app.dashboard3

import analytics3.AnalyticsHub
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class OpenNotificationInboxTracker(
    private val analyticsManager: AnalyticsHub,
) : ObservableTransformer<DashboardAction.OpenNotificationInbox, DashboardState.OpenNotificationInbox> {
    /**
     * The event is tracked before the map, once for every OpenNotificationInbox action. Every action then maps
     * to the same OpenNotificationInbox object.
     */
    override fun apply(upstream: Observable<DashboardAction.OpenNotificationInbox>): ObservableSource<DashboardState.OpenNotificationInbox> {
        return upstream
            .doOnNext {
                // If trackEvent throws here, RxJava turns the exception into onError and this
                // stream ends.
                handleOpenInbox(it)
            }
            .map {
                toOpenInboxState(it)
            }
    }

    /**
     * The event takes nothing from the action; only the action's arrival matters.
     */
    private fun handleOpenInbox(it: DashboardAction.OpenNotificationInbox) = trackOpenInbox()

    /**
     * The action's contents play no part; every action yields the same singleton.
     */
    private fun toOpenInboxState(it: DashboardAction.OpenNotificationInbox): DashboardState.OpenNotificationInbox =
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
