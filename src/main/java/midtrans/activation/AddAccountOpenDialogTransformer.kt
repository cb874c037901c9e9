/*
 * Turns each BankSearchIdle event into the PayoutBankSelectedNone state, one output per input,
 * without reading the event's contents.
 */
package midtrans.activation

import midtrans.activation.ActivationState.BankStep.BankSearchStep.BankSearchIdle
import midtrans.activation.PaymentState.PayoutMethodState.PayoutBankState.PayoutBankSelectedNone
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

internal class AddAccountOpenDialogTransformer : ObservableTransformer<BankSearchIdle, PayoutBankSelectedNone> {
    override fun apply(upstream: Observable<BankSearchIdle>): ObservableSource<PayoutBankSelectedNone> =
        upstream.map { PayoutBankSelectedNone }
}
