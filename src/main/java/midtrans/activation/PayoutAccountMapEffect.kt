/*
 * Wraps each bank selected in the bank search step into a PayoutBankSelected state, one output per
 * input, with no checks or side effects.
 */
package midtrans.activation

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class PayoutAccountMapEffect :
    ObservableTransformer<ActivationState.BankStep.BankSearchStep.BankSearchBankSelected, PaymentState.PayoutMethodState.PayoutBankState.PayoutBankSelected> {
    override fun apply(upstream: Observable<ActivationState.BankStep.BankSearchStep.BankSearchBankSelected>): ObservableSource<PaymentState.PayoutMethodState.PayoutBankState.PayoutBankSelected> {
        return upstream
            .map {
                PaymentState.PayoutMethodState.PayoutBankState.PayoutBankSelected(it.result)
            }
    }
}
