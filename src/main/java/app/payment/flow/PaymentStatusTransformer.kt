/*
 * Decides from a passbook-agreed action whether leaving the bank screen is confirmed or cancelled,
 * using the action's bank account entity and its agreement flag.
 */
package app.payment.flow

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class PaymentStatusTransformer : ObservableTransformer<PaymentAction.BankAction.PassbookAgreed, ScreenEffect.Banking.Exit> {

    override fun apply(upstream: Observable<PaymentAction.BankAction.PassbookAgreed>): ObservableSource<ScreenEffect.Banking.Exit> {
        return upstream.map { action ->
            val entity = action.bankAccountViewEntity
            // Branches are tried in order, and the null check comes first so later branches can
            // read entity fields. For example, a valid, selected entity with a different account
            // name confirms only when passbookAgreed is true.
            when {
                entity == null -> ScreenEffect.Banking.Exit.ExitCancelled
                entity.invalidBankAccount -> ScreenEffect.Banking.Exit.ExitCancelled
                !entity.selected -> ScreenEffect.Banking.Exit.ExitCancelled
                entity.differentAccountName && !action.passbookAgreed -> ScreenEffect.Banking.Exit.ExitCancelled
                else -> ScreenEffect.Banking.Exit.ExitConfirmed
            }
        }
    }
}
