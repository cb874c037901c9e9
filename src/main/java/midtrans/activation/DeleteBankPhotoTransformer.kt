/*
 * Emits the PayoutSubmitted singleton for each BankNext action and ignores the action's contents;
 * no request, storage or tracking happens here.
 */
package midtrans.activation

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class DeleteBankPhotoTransformer : ObservableTransformer<ActivationState.BankStep.BankNext, PaymentState.PayoutMethodState.PayoutSubmitted> {
    override fun apply(upstream: Observable<ActivationState.BankStep.BankNext>): ObservableSource<PaymentState.PayoutMethodState.PayoutSubmitted> {
        return upstream.map { PaymentState.PayoutMethodState.PayoutSubmitted }
    }
}
