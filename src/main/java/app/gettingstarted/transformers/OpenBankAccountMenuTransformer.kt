/*
 * Reacts to any GettingStartedAction by moving to the io scheduler, logging a bank-account-menu
 * analytics event and emitting OpenBankAccount. Because tracking precedes mapping, the event is
 * recorded before subscribers see the result.
 */
package app.gettingstarted.transformers

import analytics3.AnalyticsHub
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class OpenBankAccountMenuTransformer(
    private val analyticsManager: AnalyticsHub,
) :
    ObservableTransformer<GettingStartedAction, MenuResult.OpenBankAccount> {
    override fun apply(upstream: Observable<GettingStartedAction>): ObservableSource<MenuResult.OpenBankAccount> {
        return upstream.observeOn(io.reactivex.schedulers.Schedulers.io())
            .doOnNext { trackBankAccountMenuOpened(it) }
            .map { toOpenBankAccountMenu(it) }
    }

    private fun trackBankAccountMenuOpened(
        it: GettingStartedAction,
    ) {
        // The property map is fixed, and the action passed in is not read.
        analyticsManager.trackEvent(
            "Open getting started menu succeeded", mapOf(
                "Menu name" to "Bank account menu",
                "Event category" to "Getting started",
            )
        )
    }

    private fun toOpenBankAccountMenu(it: GettingStartedAction) = MenuResult.OpenBankAccount

}
