/*
 * Converts every BankCleared event into PayoutBankDefault, one for one, without reading anything
 * from the event.
 */
package midtrans.activation

import midtrans.activation.ActivationState.BankStep.BankCleared
import midtrans.activation.PaymentState.PayoutMethodState.PayoutBankDefault
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

internal class ChoosePhotoTransformer : ObservableTransformer<BankCleared, PayoutBankDefault> {
    override fun apply(upstream: Observable<BankCleared>): ObservableSource<PayoutBankDefault> =
        upstream.map { PayoutBankDefault }
}
