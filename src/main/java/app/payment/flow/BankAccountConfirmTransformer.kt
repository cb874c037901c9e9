/*
 * Emits the single Banking.Dismissed object once for each closed-bank-account action without
 * reading it. Upstream errors and completion pass through unchanged.
 */
package app.payment.flow

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class BankAccountConfirmTransformer : ObservableTransformer<PaymentAction.BankAction.BankAccountClosed, ScreenEffect.Banking.Dismissed> {

    override fun apply(upstream: Observable<PaymentAction.BankAction.BankAccountClosed>): ObservableSource<ScreenEffect.Banking.Dismissed> {
        return upstream.map { action ->
            ScreenEffect.Banking.Dismissed
        }
    }
}
