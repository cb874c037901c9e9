/*
 * Turns each refreshed bank-info result into a withdraw balance-details state, emitting one state
 * per upstream item. Every balance detail becomes a view entity whose value is passed through the
 * currency formatter. A missing type, name or value becomes an empty string before it is used.
 */
package midtrans.activation

import io.zalvovia.prismtouch.base.utils.NumberUtils
import midtrans.activation.ui.BalanceDetailViewEntity
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

/**
 * Pure field mapping from bank info to balance details.
 * Maps balanceDetails collection to WithdrawBalanceDetails.
 */
class BalanceDetailsMapper :
    ObservableTransformer<
            ActivationState.BalanceStep.BalanceRefreshed, PaymentState.WithdrawState.WithdrawBalanceDetails,
            > {

    override fun apply(upstream: Observable<ActivationState.BalanceStep.BalanceRefreshed>): ObservableSource<PaymentState.WithdrawState.WithdrawBalanceDetails> {
        return upstream.map { action ->
            val bankInfo = action.result
            // The trailing orEmpty covers a null balanceDetails list, so the state then carries an
            // empty list instead of failing.
            val balanceDetails =
                bankInfo.balanceDetails
                    ?.map { detail ->
                        BalanceDetailViewEntity(
                            type = detail.type.orEmpty(),
                            title = detail.name.orEmpty(),
                            value = NumberUtils.formatCurrencyText(detail.value.orEmpty()),
                        )
                    }.orEmpty()
            PaymentState.WithdrawState.WithdrawBalanceDetails(balanceDetails = balanceDetails)
        }
    }
}
