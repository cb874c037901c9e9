/*
 * Records banner swipes for analytics. Only user-initiated swipes pass the filter. Each one that
 * passes triggers one analytics event for the banner at the swiped position, then emits a
 * data-free tracked state. Programmatic swipes produce neither an event nor a state.
 */
package app.dashboard3

import analytics3.AnalyticsHub
import app.dashboard3.DashboardAction.TrackSwipePromoItem
import io.zalvovia.prismtouch.keyboard.prismtouch.model.KeyNotificationContentViewEntity
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class TrackSwipePromoTracker(private val analytics: AnalyticsHub) :
    ObservableTransformer<TrackSwipePromoItem, DashboardState.SwipePromoItemTracked> {

    override fun apply(upstream: Observable<TrackSwipePromoItem>): ObservableSource<DashboardState.SwipePromoItemTracked> {
        return upstream
            .filter { isFromUser(it) }
            .doOnNext { trackSwipe(it) }
            .map { toTrackedResult(it) }
    }

    private fun isFromUser(it: TrackSwipePromoItem): Boolean = it.fromUser

    private fun trackSwipe(it: DashboardAction.TrackSwipePromoItem) {
        // An out-of-range position, such as -1 or contents.size, skips the event silently, but the
        // tracked state is still emitted.
        it.contents.getOrNull(it.selectedPosition)?.let { trackBannerSwipe(it) }
    }

    private fun toTrackedResult(it: TrackSwipePromoItem): DashboardState.SwipePromoItemTracked {
        return DashboardState.SwipePromoItemTracked
    }

    /**
     * The payload carries the same fields as the banner-open event, differing only in the event
     * name.
     */
    private fun trackBannerSwipe(entity: KeyNotificationContentViewEntity) {
        analytics.trackEvent(
            "Swipe dashboard banner succeeded",
            mapOf(
                "Event category" to "Banner",
                "Id" to entity.id,
                "Title" to entity.title,
                "Subtitle" to entity.subtitle,
                "Image url" to entity.imageUrl,
                "Detail url" to entity.detailUrl,
                "Event source" to "Dashboard widget"
            )
        )
    }
}
