/*
 * Emits PayoutEmpty once for each BankFinished event; the event's contents are not used.
 */
package midtrans.activation

import midtrans.activation.ActivationState.BankStep.BankFinished
import midtrans.activation.PaymentState.PayoutMethodState.PayoutEmpty
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

internal class ConfirmBankAccountTransformer : ObservableTransformer<BankFinished, PayoutEmpty> {
    override fun apply(upstream: Observable<BankFinished>): ObservableSource<PayoutEmpty> =
        upstream.map { PayoutEmpty }
}
