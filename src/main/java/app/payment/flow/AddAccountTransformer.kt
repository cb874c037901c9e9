/*
 * Maps every bank-search-started action to the constant empty bank list effect, ignoring the
 * action's contents, with one effect per action and no side effects.
 */
package app.payment.flow

import io.reactivex.Observable
import io.reactivex.ObservableTransformer

class AddAccountTransformer : ObservableTransformer<PaymentAction.BankAction.BankSearchAction.BankSearchStarted, ScreenEffect.Banking.BankList.Empty> {
    override fun apply(upstream: Observable<PaymentAction.BankAction.BankSearchAction.BankSearchStarted>): Observable<ScreenEffect.Banking.BankList.Empty> {
        return upstream.map(this::toAddAccountResult)
    }

    private fun toAddAccountResult(action: PaymentAction.BankAction.BankSearchAction.BankSearchStarted): ScreenEffect.Banking.BankList.Empty = ScreenEffect.Banking.BankList.Empty
}
