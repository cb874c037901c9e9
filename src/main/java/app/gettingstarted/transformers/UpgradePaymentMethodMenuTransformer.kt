/*
 * Turns any GettingStartedAction into the OpenMideZa menu result and logs an
 * upgrade-payment-method-menu analytics event for each one. Actions move to the io scheduler, are
 * tracked, then mapped, so the event is recorded before subscribers receive the result.
 */
package app.gettingstarted.transformers

import analytics3.AnalyticsHub
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class UpgradePaymentMethodMenuTransformer(
    private val analyticsManager: AnalyticsHub,
) :
    ObservableTransformer<GettingStartedAction, MenuResult.OpenMideZa> {
        override fun apply(upstream: Observable<GettingStartedAction>): ObservableSource<MenuResult.OpenMideZa> {
        // Every GettingStartedAction subtype is tracked and then mapped to OpenMideZa, after the
        // observeOn switch.
        return upstream.observeOn(io.reactivex.schedulers.Schedulers.io())
            .doOnNext { trackUpgradePaymentMenuOpened(it) }
            .map { toOpenUpgradePaymentMenu(it) }
    }

    private fun trackUpgradePaymentMenuOpened(
        it: GettingStartedAction,
    ) {
        // Fixed name and properties; the incoming action contributes nothing to the event.
        analyticsManager.trackEvent(
            "Open getting started menu succeeded", mapOf(
                "Menu name" to "Upgrade payment method menu",
                "Event category" to "Getting started",
            )
        )
    }

    private fun toOpenUpgradePaymentMenu(it: GettingStartedAction) = MenuResult.OpenMideZa
}
