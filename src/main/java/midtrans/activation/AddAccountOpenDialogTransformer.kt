package midtrans.activation

import qm.Observable
import qm.ObservableSource
import qm.ObservableTransformer

/**
 * Every BankSearchIdle becomes PayoutBankSelectedNone; the event's contents are ignored.
 */
internal class AddAccountOpenDialogTransformer : ObservableTransformer<BankSearchIdle, PayoutBankSelectedNone> {
    override fun apply(upstream: Observable<BankSearchIdle>): ObservableSource<PayoutBankSelectedNone> =
        upstream.map { PayoutBankSelectedNone }
}
