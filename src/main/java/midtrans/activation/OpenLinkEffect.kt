/*
 * Turns each opened terms link into a rewards link state and records a successful link open in
 * analytics.
 */
package midtrans.activation

import analytics3.AnalyticsHub
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class OpenLinkEffect(private val analyticsManager: AnalyticsHub) :
    ObservableTransformer<ActivationState.TermsStep.TermsLinkOpened, PaymentState.RewardsState.RewardsLink> {
    override fun apply(upstream: Observable<ActivationState.TermsStep.TermsLinkOpened>): ObservableSource<PaymentState.RewardsState.RewardsLink> {
        return upstream
            .map {
                PaymentState.RewardsState.RewardsLink(it.result, it.uri)
            }
            .doOnNext {
                // The event reads title and url from the RewardsLink that was just built, so it
                // logs exactly what is passed on. It runs after mapping and before the item
                // reaches observers.
                analyticsManager.trackEvent(
                    "Open link succeeded",
                    mapOf(
                        "Event category" to "Payment method",
                        "Link name" to it.title,
                        "Link url" to it.url
                    )
                )
            }
    }
}
