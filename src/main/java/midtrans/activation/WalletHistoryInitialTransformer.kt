/*
 * Maps each idle wallet-history event to the empty wallet state, one output per input.
 */
package midtrans.activation

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class WalletHistoryInitialTransformer : ObservableTransformer<ActivationState.WalletStep.WalletIdle, PaymentState.WalletState.WalletEmpty> {

    override fun apply(upstream: Observable<ActivationState.WalletStep.WalletIdle>): ObservableSource<PaymentState.WalletState.WalletEmpty> {
        return upstream.map { toInitialState(it) }
    }

    /**
     * Ignores the event's contents and always returns the single WalletEmpty object, so every idle
     * event yields an identical state.
     */
    private fun toInitialState(it: ActivationState.WalletStep.WalletIdle): PaymentState.WalletState.WalletEmpty {
        return PaymentState.WalletState.WalletEmpty
    }
}
