/*
 * For each OpenKeyboardActivationMenu action, logs an analytics event and emits
 * OpenKeyboardActivation. Unlike the other menu transformers here, it has no observeOn, so
 * tracking and mapping run on whatever thread delivers the action.
 */
package app.gettingstarted.transformers

import analytics3.AnalyticsHub
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class KeyboardActivationMenuTransformer(
    private val analyticsManager: AnalyticsHub,
) :
    ObservableTransformer<GettingStartedAction.OpenKeyboardActivationMenu, MenuResult.OpenKeyboardActivation> {
    override fun apply(upstream: Observable<GettingStartedAction.OpenKeyboardActivationMenu>): ObservableSource<MenuResult.OpenKeyboardActivation> {
        // doOnNext comes before map, so the event is logged before the result is emitted. If
        // trackEvent throws, RxJava routes the exception to onError and no result is emitted for
        // that action.
        return upstream
            .doOnNext { trackKeyboardActivationMenuOpened(it) }.map { toOpenKeyboardActivationMenu(it) }
    }

    private fun trackKeyboardActivationMenuOpened(it: GettingStartedAction.OpenKeyboardActivationMenu) {
        analyticsManager.trackEvent(
            "Open getting started menu succeeded", mapOf(
                "Menu name" to "Keyboard activation menu",
                "Event category" to "Getting started",
            )
        )
    }

    /**
     * The action itself is not read.
     */
    private fun toOpenKeyboardActivationMenu(it: GettingStartedAction.OpenKeyboardActivationMenu) = MenuResult.OpenKeyboardActivation
}
