package midtrans.activation

import qm.Observable
import qm.ObservableSource
import qm.ObservableTransformer

/**
 * Every BankCleared becomes PayoutBankDefault; the event's contents are ignored.
 */
internal class ChoosePhotoTransformer : ObservableTransformer<BankCleared, PayoutBankDefault> {
    override fun apply(upstream: Observable<BankCleared>): ObservableSource<PayoutBankDefault> =
        upstream.map { PayoutBankDefault }
}
