/*
 * Answers each payout refresh action with a terms URL effect that holds the fixed tutorial link,
 * and logs that link to analytics. The map runs before doOnNext, so the logged URL is read from
 * the emitted effect. Changing the constant therefore changes both the link opened and the one
 * recorded.
 */
package app.payment.flow

import analytics3.AnalyticsHub
import io.reactivex.Observable
import io.reactivex.ObservableTransformer

class TutorialLinkTransformer(
        private val analyticsManager: AnalyticsHub
): ObservableTransformer<PaymentAction.PayoutAction.PayoutRefreshed, ScreenEffect.Terms.TermsUrl> {

    override fun apply(upstream: Observable<PaymentAction.PayoutAction.PayoutRefreshed>): Observable<ScreenEffect.Terms.TermsUrl> {
        return upstream
                .map(this::toTutorialLink)
                .doOnNext(this::logOpenLink)
    }

    private fun toTutorialLink(action: PaymentAction.PayoutAction.PayoutRefreshed): ScreenEffect.Terms.TermsUrl {
        return ScreenEffect.Terms.TermsUrl(TUTORIAL_LINK)
    }

    private fun logOpenLink(link: ScreenEffect.Terms.TermsUrl) {
        analyticsManager.trackEvent(
                "Open link succeeded",
                mapOf(
                        "Event category" to "Payment method",
                        "Link name" to "Tutorial invoice selly payment",
                        "Link url" to link.url,
                        "Event source" to "Selly payment activation"
                )
        )
    }

    companion object {
        private const val TUTORIAL_LINK = "https://youtu.be/7rdqKI8cihc"
    }
}
