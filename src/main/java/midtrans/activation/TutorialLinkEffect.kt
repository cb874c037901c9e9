/*
 * Answers each terms-accepted event with a fixed tutorial video link and logs an analytics event
 * that carries that URL. The link never depends on the event's contents. Logging runs in doOnNext
 * after the map, so it happens once per emitted link.
 */
package midtrans.activation

import analytics3.AnalyticsHub
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class TutorialLinkEffect(private val analyticsManager: AnalyticsHub) :
    ObservableTransformer<ActivationState.TermsStep.TermsAccepted, PaymentState.RewardsState.RewardsPromoUrl> {

    override fun apply(upstream: Observable<ActivationState.TermsStep.TermsAccepted>): ObservableSource<PaymentState.RewardsState.RewardsPromoUrl> =
        upstream.map { openTutorialLink() }
            .doOnNext { logLinkOpened(it) }

    private fun openTutorialLink(): PaymentState.RewardsState.RewardsPromoUrl =
        PaymentState.RewardsState.RewardsPromoUrl("https://youtu.be/iPeg3TdqKjI")

    private fun logLinkOpened(action: PaymentState.RewardsState.RewardsPromoUrl): Unit = analyticsManager.trackEvent(
        "Open link succeeded", mapOf("Event category" to "Payment method", "Link name" to "Tutorial invoice midtrans",
        "Link url" to action.url))
}
