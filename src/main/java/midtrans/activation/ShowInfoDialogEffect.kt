/*
 * Converts each SourceLaunched event into the single PaymentReady state after logging which
 * information dialog was opened. The result string names the screen. Each of the three known
 * screen names sends one analytics event with its matching dialog name. Any other value sends
 * nothing but still maps to PaymentReady.
 */
package midtrans.activation

import midtrans.activation.ActivationState.SourceLaunched
import midtrans.activation.PaymentState.PaymentReady
import analytics3.AnalyticsHub
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class ShowInfoDialogEffect(
    private val analyticsManager: AnalyticsHub
) : ObservableTransformer<SourceLaunched, PaymentReady> {

    override fun apply(upstream: Observable<SourceLaunched>): ObservableSource<PaymentReady> =
        upstream
            .doOnNext { it.logDialogOpened() }
            .map { it.asInfoDialogShown() }

    private fun SourceLaunched.asInfoDialogShown(): PaymentReady {
        return PaymentReady
    }

    private fun SourceLaunched.logDialogOpened() {
        // "Select payment method" and "Activation completed" both report the Service fee dialog,
        // while "Select bank account" reports Payout terms. The when has no else branch, so
        // unmatched strings skip analytics.
        when (result) {
            "Select payment method" -> {
                analyticsManager.trackEvent(
                    "Open information dialog succeeded",
                    mapOf(
                        "Event category" to "Payment method",
                        "Dialog name" to "Service fee",
                        "Screen name" to result
                    )
                )
            }
            "Select bank account" -> {
                analyticsManager.trackEvent(
                    "Open information dialog succeeded",
                    mapOf(
                        "Event category" to "Payment method",
                        "Dialog name" to "Payout terms",
                        "Screen name" to result
                    )
                )
            }
            "Activation completed" -> {
                analyticsManager.trackEvent(
                    "Open information dialog succeeded",
                    mapOf(
                        "Event category" to "Payment method",
                        "Dialog name" to "Service fee",
                        "Screen name" to result
                    )
                )
            }
        }
    }
}
