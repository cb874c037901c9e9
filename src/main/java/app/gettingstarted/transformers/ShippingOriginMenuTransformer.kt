/*
 * Reacts to any GettingStartedAction by moving to the io scheduler, logging a shipping-origin-menu
 * analytics event and emitting OpenShipping. Because tracking precedes mapping, the event is sent
 * before the result reaches subscribers.
 */
package app.gettingstarted.transformers

import analytics3.AnalyticsHub
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class ShippingOriginMenuTransformer(
    private val analyticsManager: AnalyticsHub,
) :
    ObservableTransformer<GettingStartedAction, MenuResult.OpenShipping> {
    override fun apply(upstream: Observable<GettingStartedAction>): ObservableSource<MenuResult.OpenShipping> {
        return upstream.observeOn(io.reactivex.schedulers.Schedulers.io())
            .doOnNext { trackShippingOriginMenuOpened(it) }
            .map { toOpenShippingOriginMenu(it) }
    }

    private fun trackShippingOriginMenuOpened(
        it: GettingStartedAction,
    ) {
        // The event properties are constant, and the action only triggers the call.
        analyticsManager.trackEvent(
            "Open getting started menu succeeded", mapOf(
                "Menu name" to "Shipping origin menu",
                "Event category" to "Getting started",
            )
        )
    }

    private fun toOpenShippingOriginMenu(it: GettingStartedAction) = MenuResult.OpenShipping
}
