/*
 * Maps each BankPassbookAgreed event to a PayoutNoticeState chosen from the event's result flag,
 * emitting exactly one state per event.
 */
package midtrans.activation

import midtrans.activation.ActivationState.BankStep.BankPassbookAgreed
import midtrans.activation.PaymentState.PayoutMethodState.PayoutNoticeState
import midtrans.activation.PaymentState.PayoutMethodState.PayoutNoticeState.PayoutNoticeShown
import midtrans.activation.PaymentState.PayoutMethodState.PayoutNoticeState.PayoutNoticeHidden
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

internal class BooleanToOptionTransformer : ObservableTransformer<BankPassbookAgreed, PayoutNoticeState> {
    override fun apply(upstream: Observable<BankPassbookAgreed>): ObservableSource<PayoutNoticeState> =
        upstream.map {
            // A true result yields PayoutNoticeShown and false yields PayoutNoticeHidden; result
            // is read as a non-null Boolean, so there is no third case.
            if (it.result) PayoutNoticeShown
            else PayoutNoticeHidden
        }
}
