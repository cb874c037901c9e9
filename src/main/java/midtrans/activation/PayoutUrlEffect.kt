/*
 * Each time the terms step is shown, emits a request to open the fixed payout address held in the
 * companion object.
 */
package midtrans.activation

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class PayoutUrlEffect :
    ObservableTransformer<ActivationState.TermsStep.TermsShown, PaymentState.RewardsState.RewardsOpenUrl> {
    override fun apply(upstream: Observable<ActivationState.TermsStep.TermsShown>): ObservableSource<PaymentState.RewardsState.RewardsOpenUrl> {
        return upstream
            .map {
                // The contents of TermsShown are ignored, so every emission carries the same
                // address.
                PaymentState.RewardsState.RewardsOpenUrl(
                    URL_MIDTRANS_PAYOUT
                )
            }
    }

    companion object {
        private const val URL_MIDTRANS_PAYOUT = "https://links.example/payoutMidtrans"
    }
}
