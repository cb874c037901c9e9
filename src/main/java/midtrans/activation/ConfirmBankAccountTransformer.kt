package midtrans.activation

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

/**
 * Every BankFinished becomes PayoutEmpty; the event's contents are ignored.
 */
internal class ConfirmBankAccountTransformer : ObservableTransformer<BankFinished, PayoutEmpty> {
    override fun apply(upstream: Observable<BankFinished>): ObservableSource<PayoutEmpty> =
        upstream.map { PayoutEmpty }
}
