/*
 * Handles store-profile menu actions. It records an analytics event and answers each action with
 * the OpenStoreProfile result. The action's content is never read.
 */
package app.gettingstarted.transformers

import analytics3.AnalyticsHub
import io.reactivex.schedulers.Schedulers
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

internal class StoreProfileMenuProcessor
constructor(private val analyticsManager: AnalyticsHub) : ObservableTransformer<GettingStartedAction, MenuResult.OpenStoreProfile> {

    override fun apply(upstream: Observable<GettingStartedAction>): ObservableSource<MenuResult.OpenStoreProfile> {
        // Logging and mapping run after the switch to the Schedulers.io() scheduler, not on the
        // emitting thread.
        return upstream.observeOn(Schedulers.io())
                .doOnNext(::logMenuOpened)
                .map(::toOpenStoreProfileMenu)
    }

    // The action is ignored. Every call sends the same event name with the same fixed properties.
    private fun logMenuOpened(action: GettingStartedAction) {
        analyticsManager.trackEvent("Open getting started menu succeeded", mapOf(
                "Menu name" to "Store profile menu",
                "Event category" to "Getting started"
        ))
    }

    // Every input maps to the same singleton, so downstream sees one identical result per action
    // received.
    private fun toOpenStoreProfileMenu(action: GettingStartedAction) = MenuResult.OpenStoreProfile
}
