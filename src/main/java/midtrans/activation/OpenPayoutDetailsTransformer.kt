/*
 * Logs an analytics event for each TermsBalanceSectionLoaded and then wraps that event's result
 * into a RewardsBalance state, so every loaded balance both records a tracking call and produces
 * one state.
 */
package midtrans.activation

import analytics3.AnalyticsHub
import midtrans.activation.ActivationState.TermsStep.TermsBalanceSectionLoaded
import midtrans.activation.PaymentState.RewardsState.RewardsBalance
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

internal class OpenPayoutDetailsTransformer(private val analyticsManager: AnalyticsHub) :
    ObservableTransformer<TermsBalanceSectionLoaded, RewardsBalance> {
    override fun apply(upstream: Observable<TermsBalanceSectionLoaded>): ObservableSource<RewardsBalance> =
        upstream
            .doOnNext {
                analyticsManager.trackEvent(
                    "Open midtrans payout details succeeded",
                    mapOf(
                        "Event category" to "Payment method"
                    )
                )
            }
            .map { RewardsBalance(it.result) }
}
