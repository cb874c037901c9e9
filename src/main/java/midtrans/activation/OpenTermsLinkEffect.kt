/*
 * Maps each BankConfirm event to a PayoutUrlCaptured that carries a fixed terms-and-conditions
 * address, and records an analytics event for each emitted link.
 */
package midtrans.activation

import midtrans.activation.ActivationState.BankStep.BankConfirm
import midtrans.activation.PaymentState.PayoutMethodState.PayoutUrlCaptured
import analytics3.AnalyticsHub
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class OpenTermsLinkEffect(
    private val analyticsManager: AnalyticsHub
) : ObservableTransformer<BankConfirm, PayoutUrlCaptured> {

    override fun apply(upstream: Observable<BankConfirm>): ObservableSource<PayoutUrlCaptured> =
        upstream
            .map { it.asTermsLink() }
            .doOnNext { it.logLinkOpened() }

    private fun BankConfirm.asTermsLink(): PayoutUrlCaptured {
        return PayoutUrlCaptured("https://terms.example/midtrans-activation-tnc-mobile")
    }

    private fun PayoutUrlCaptured.logLinkOpened() {
        analyticsManager.trackEvent(
            "Open link succeeded",
            mapOf(
                "Event category" to "Payment method",
                "Link name" to "T&C payment gateway",
                "Link url" to url
            )
        )
    }
}
