/*
 * Handles back presses on the activation screens. Each action is logged according to its source
 * screen and then mapped to the close effect. Logging happens in doOnNext before the map, so the
 * event is sent before Close is emitted.
 */
package app.payment.flow

import analytics3.AnalyticsHub
import io.reactivex.Observable
import io.reactivex.ObservableTransformer

class BackButtonTransformer(
        private val analyticsManager: AnalyticsHub
) : ObservableTransformer<PaymentAction.SourceAction, ScreenEffect.Close> {
    override fun apply(upstream: Observable<PaymentAction.SourceAction>): Observable<ScreenEffect.Close> {
        return upstream
                .doOnNext(this::logBackClick)
                .map(this::toBackResult)
    }

    private fun logBackClick(action: PaymentAction.SourceAction) {
        // Only four exact source strings are logged, each with its own destination. Any other
        // source sends no event but still yields Close. For example, the source "Select bank
        // account" logs the destination "Upload identity card".
        when (action.source) {
            "Upload identity card" -> {
                analyticsManager.trackEvent(
                        "Click back button succeeded",
                        mapOf(
                                "Event category" to "Payment method",
                                "Current screen" to action.source,
                                "Destination screen" to "Select payment method",
                                "Event source" to "Selly payment activation"
                        )
                )
            }
            "KYC unfinished" -> {
                // The KYC-unfinished and activation-completed screens record "-" as their
                // destination.
                analyticsManager.trackEvent(
                        "Click back button succeeded",
                        mapOf(
                                "Event category" to "Payment method",
                                "Current screen" to action.source,
                                "Destination screen" to "-",
                                "Event source" to "Selly payment activation"
                        )
                )
            }
            "Select bank account" -> {
                analyticsManager.trackEvent(
                        "Click back button succeeded",
                        mapOf(
                                "Event category" to "Payment method",
                                "Current screen" to action.source,
                                "Destination screen" to "Upload identity card",
                                "Event source" to "Selly payment activation"
                        )
                )
            }
            "Activation completed" -> {
                analyticsManager.trackEvent(
                        "Click back button succeeded",
                        mapOf(
                                "Event category" to "Payment method",
                                "Current screen" to action.source,
                                "Destination screen" to "-",
                                "Event source" to "Selly payment activation"
                        )
                )
            }
        }
    }

    private fun toBackResult(action: PaymentAction.SourceAction): ScreenEffect.Close {
        // Every action closes the screen whatever its source, so unlogged sources close too.
        return ScreenEffect.Close
    }
}
