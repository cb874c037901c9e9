package app.gettingstarted.transformers

import analytics3.AnalyticsHub
import mn.Schedulers
import qm.Observable
import qm.ObservableSource
import qm.ObservableTransformer

internal class StoreProfileMenuProcessor
constructor(private val analyticsManager: AnalyticsHub) : ObservableTransformer<GettingStartedAction, MenuResult.OpenStoreProfile> {

    override fun apply(upstream: Observable<GettingStartedAction>): ObservableSource<MenuResult.OpenStoreProfile> {
        // Logging and mapping run after the switch to the Schedulers.c() scheduler, not on the
        // emitting thread.
        return upstream.observeOn(Schedulers.c())
                .doOnNext(::logMenuOpened)
                .map(::toOpenStoreProfileMenu)
    }

    private fun logMenuOpened(action: GettingStartedAction) {
        analyticsManager.trackEvent("Open getting started menu succeeded", mapOf(
                "Menu name" to "Store profile menu",
                "Event category" to "Getting started"
        ))
    }

    // The action is ignored. Every emission maps to the same singleton result.
    private fun toOpenStoreProfileMenu(action: GettingStartedAction) = MenuResult.OpenStoreProfile
}
