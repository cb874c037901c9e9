/*
 * Forwards a picked bank to the screen by wrapping the action's bank view entity in a
 * BankList.Selected effect, one per action.
 */
package app.payment.flow

import app.payment.flow.PaymentAction.BankAction
import app.payment.flow.ScreenEffect.Banking.BankList
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class SelectBankProcessor : ObservableTransformer<BankAction.BankSearchAction.BankPicked, BankList.Selected> {
    override fun apply(upstream: Observable<BankAction.BankSearchAction.BankPicked>):
            ObservableSource<BankList.Selected> {
        return upstream.map(this::toSelectBankResult)
    }

    /**
     * No validation or lookup happens here; the entity is passed through as is.
     */
    private fun toSelectBankResult(bankPicked: BankAction.BankSearchAction.BankPicked): BankList.Selected {
        return BankList.Selected(bankPicked.bankViewEntity)
    }
}
