package midtrans.activation

import qm.Observable
import qm.ObservableSource
import qm.ObservableTransformer

/**
 * Every BankFinished becomes PayoutEmpty; the event's contents are ignored.
 */
internal class ConfirmBankAccountTransformer : ObservableTransformer<BankFinished, PayoutEmpty> {
    override fun apply(upstream: Observable<BankFinished>): ObservableSource<PayoutEmpty> =
        upstream.map { PayoutEmpty }
}
