/*
 * Turns each TermsPromoOpened event into a RewardsPromo state that carries the event's result
 * unchanged. It emits exactly one state per event and does no tracking of its own.
 */
package midtrans.activation

import analytics3.AnalyticsHub
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class AnalyticsResultMapper(
    private val analyticsManager: AnalyticsHub
) : ObservableTransformer<ActivationState.TermsStep.TermsPromoOpened, PaymentState.RewardsState.RewardsPromo> {

    override fun apply(upstream: Observable<ActivationState.TermsStep.TermsPromoOpened>):
            ObservableSource<PaymentState.RewardsState.RewardsPromo> {
        return upstream.map { toViewEntity(it) }
    }

    companion object {
        /**
         * A pure conversion, so it can also be called outside the stream.
         */
        fun toViewEntity(event: ActivationState.TermsStep.TermsPromoOpened) =
            PaymentState.RewardsState.RewardsPromo(event.result)
    }
}
