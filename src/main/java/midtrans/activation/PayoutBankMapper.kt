package midtrans.activation

import midtrans.activation.ui.PayoutBankEntity
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

/**
 * Pure field mapping from backend data to domain model.
 * Maps the payout bank of the loaded balance info to a PayoutBankEntity.
 */
class PayoutBankMapper :
    ObservableTransformer<
            ActivationState.BalanceStep.BalanceLoaded, PaymentState.WithdrawState.WithdrawBank,
            > {

    override fun apply(upstream: Observable<ActivationState.BalanceStep.BalanceLoaded>): ObservableSource<PaymentState.WithdrawState.WithdrawBank> =
        upstream.map { action ->
            val bankInfo = action.result
            // A null payoutBank yields a PayoutBankEntity with all three fields empty. Each action
            // maps to exactly one WithdrawBank, with no side effects.
            PaymentState.WithdrawState.WithdrawBank(
                payoutBankViewEntity =
                    PayoutBankEntity(
                        bankName = bankInfo.payoutBank?.bankName.orEmpty(),
                        accountName = bankInfo.payoutBank?.accountName.orEmpty(),
                        accountNumber = bankInfo.payoutBank?.accountNumber.orEmpty(),
                    ),
            )
        }
}
