/*
 * Handles a tapped promo banner. It records the tap and clears its screen indicator in the
 * repository. It then emits two states in a fixed order: the banner list with the tapped item
 * marked opened, and the navigation for that banner. The navigation target depends on whether the
 * deeplink factory resolves the banner's detail url.
 */
package app.dashboard3

import analytics3.AnalyticsHub
import android.content.Context
import android.net.Uri
import app.dashboard3.DashboardAction.UpdatePromoItem
import app.dashboard3.DashboardState.NavigationState
import app.dashboard3.DashboardState.NavigationState.DeeplinkNavigation
import app.dashboard3.DashboardState.NavigationState.WebViewNavigation
import dashboard.DashboardRepository
import deeplink.NoOpHandler
import io.zalvovia.prismtouch.deeplink.model.DeeplinkFactory
import io.zalvovia.prismtouch.keyboard.prismtouch.model.KeyNotificationContentViewEntity
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class PromoSelectionHandler(
    private val repository: DashboardRepository,
    private val analytics: AnalyticsHub,
    private val context: Context
) : ObservableTransformer<UpdatePromoItem, DashboardState> {

    override fun apply(
        upstream: Observable<UpdatePromoItem>
    ): ObservableSource<DashboardState> {
        // The side effects finish before flatMap runs, so analytics and the indicator clear happen
        // before either state is emitted.
        return upstream.doOnNext { onPromoSelected(it) }
            .flatMap { promoActions(it) }
    }

    private fun onPromoSelected(it: UpdatePromoItem) {
        trackOpenBanner(it.selectedContent)
        // The indicator is cleared by the tapped banner's id.
        repository.clearScreenIndicator(it.selectedContent.id)
    }

    private fun promoActions(promoItem: UpdatePromoItem): Observable<DashboardState> {
        val entity = promoItem.selectedContent
        val updatedPromoList =
            updateContentsSelection(promoItem)
        // The order matters: the refreshed list is emitted first and the navigation second, so the
        // list is updated before navigation leaves the screen.
        return Observable.fromIterable(
            listOf(
                updatedPromoList.mapToLoadPromoResult(),
                toOpenPromoResult(entity)
            )
        )
    }

    private fun toOpenPromoResult(selectedContent: KeyNotificationContentViewEntity): NavigationState {
        // A resolvable url yields DeeplinkNavigation with just the url. Any other url yields
        // WebViewNavigation with the url and the banner title.
        return if (isWebLink(selectedContent)) {
            DeeplinkNavigation(selectedContent.detailUrl)
        } else {
            WebViewNavigation(
                selectedContent.detailUrl, selectedContent.title
            )
        }
    }

    // True when the deeplink factory resolves the url to a real handler.
    private fun isWebLink(keyNotificationContent: KeyNotificationContentViewEntity): Boolean {
        val uri = Uri.parse(keyNotificationContent.detailUrl)
        // A new factory is built on every call, and the result depends on the passed Android
        // context.
        val deeplinkFactory = DeeplinkFactory()
        // Only a NoOpHandler result counts as unresolved; any other handler type returns true.
        return deeplinkFactory.resolve(context, uri) !is NoOpHandler
    }

    private fun trackOpenBanner(entity: KeyNotificationContentViewEntity) {
        val analyticsPayload = mapOf(
            "Event category" to "Banner",
            "Id" to entity.id,
            "Title" to entity.title,
            "Subtitle" to entity.subtitle,
            "Image url" to entity.imageUrl,
            "Detail url" to entity.detailUrl,
            "Event source" to "Dashboard widget"
        )
        analytics.trackEvent("Open dashboard banner succeeded", analyticsPayload)
    }

    /**
     * Items whose id equals the selected id get isSelected set to true. All others are returned as
     * they are, including any opened flag they already had. With no match the list comes back
     * unchanged.
     */
    private fun updateContentsSelection(
        updatedPromoItem: UpdatePromoItem
    ): List<KeyNotificationContentViewEntity> =
        updatedPromoItem.contents.map {
            // Matching is by id, so duplicate ids all get marked. For example, ids [1, 2, 3] with
            // 2 selected copy only item 2 with opened = true.
            if (it.id == updatedPromoItem.selectedContent.id) {
                it.copy(
                    opened = true
                )
            } else {
                it
            }
        }
}
