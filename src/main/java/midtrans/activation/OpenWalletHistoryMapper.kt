/*
 * Maps every TermsRetry event to the RewardsEmpty object, one output per input. None of the
 * event's fields are read, so every retry produces the same state.
 */
package midtrans.activation

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class OpenWalletHistoryMapper : ObservableTransformer<ActivationState.TermsStep.TermsRetry,
        PaymentState.RewardsState.RewardsEmpty> {

    override fun apply(upstream: Observable<ActivationState.TermsStep.TermsRetry>):
            ObservableSource<PaymentState.RewardsState.RewardsEmpty> {
        return upstream.map { toOpenWalletHistory(it) }
    }

    companion object {
        fun toOpenWalletHistory(event: ActivationState.TermsStep.TermsRetry) =
            PaymentState.RewardsState.RewardsEmpty
    }
}
