/*
 * Checks a selected bank account and reports the result as exactly three error states per
 * selection. Both fields are checked before anything is emitted, and each blank field logs its own
 * analytics failure. For example, a blank bank code with account number "123" yields
 * PayoutBankErrorUnknown with the bank message, then PayoutBankErrorOffline, then
 * PayoutBankErrorDismissed.
 */
package midtrans.activation

import android.content.Context
import analytics3.AnalyticsHub
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.settings.payment.midtrans.activation.presentation.BankAccountViewEntity
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class BankAccountValidationEffect(private val context: Context, private val analyticsManager: AnalyticsHub) : ObservableTransformer<ActivationState.BankStep.BankSearchStep.BankSearchAccountSelected, PaymentState.PayoutMethodState.PayoutBankState.PayoutBankErrorState> {
    override fun apply(upstream: Observable<ActivationState.BankStep.BankSearchStep.BankSearchAccountSelected>): ObservableSource<PaymentState.PayoutMethodState.PayoutBankState.PayoutBankErrorState> {
        return upstream
            .flatMap {
                // Both checks always run, so two blank fields log two failure events.
                val validBank = validateBankCode(bankCode = it.result.bankCode)
                val validAccountNumber = validateAccountNumber(accountNumber = it.result.accountNumber)
                // fromArray emits in this fixed order: the bank state, the account number state,
                // then the combined account state.
                Observable.fromArray(
                    bankResult(validBank),
                    accountNumberResult(validAccountNumber),
                    accountResult(it.result, validBank.first, validAccountNumber.first)
                )
            }
    }

    /**
     * Success maps to PayoutBankErrorOffline. Failure wraps the message, or an empty string when
     * the message is null.
     */
    private fun accountNumberResult(validAccountNumber: Pair<Boolean, String?>) = validAccountNumber.let { (success, message) ->
        if (success) {
            PaymentState.PayoutMethodState.PayoutBankState.PayoutBankErrorState.PayoutBankErrorOffline
        } else {
            PaymentState.PayoutMethodState.PayoutBankState.PayoutBankErrorState.PayoutBankErrorRetry(message.orEmpty())
        }
    }

    /**
     * Success maps to PayoutBankErrorNone. Failure wraps the message in PayoutBankErrorUnknown.
     */
    private fun bankResult(validBank: Pair<Boolean, String?>) = validBank.let { (success, message) ->
        if (success) {
            PaymentState.PayoutMethodState.PayoutBankState.PayoutBankErrorState.PayoutBankErrorNone
        } else {
            PaymentState.PayoutMethodState.PayoutBankState.PayoutBankErrorState.PayoutBankErrorUnknown(
                message.orEmpty()
            )
        }
    }

    /**
     * The selected entity travels on in PayoutBankErrorAccount only when both checks pass;
     * otherwise the result is PayoutBankErrorDismissed.
     */
    private fun accountResult(bankAccountViewEntity: BankAccountViewEntity, validBank: Boolean, validAccountNumber: Boolean) =
            if (validBank && validAccountNumber) {
                PaymentState.PayoutMethodState.PayoutBankState.PayoutBankErrorState.PayoutBankErrorAccount(
                    bankAccountViewEntity
                )
            } else {
                PaymentState.PayoutMethodState.PayoutBankState.PayoutBankErrorState.PayoutBankErrorDismissed
            }

    private fun logValidationFailure(reason: String) {
        analyticsManager.trackEvent(
            "Add payout bank account failed",
            mapOf(
                "Event category" to "Payment method",
                "Failed reason" to reason
            )
        )
    }

    /**
     * Only blankness is checked, so a whitespace-only code fails and any non-blank text passes.
     */
    private fun validateBankCode(bankCode: String): Pair<Boolean, String?> = when {
        bankCode.isBlank() -> {
            logValidationFailure("Bank not from options")
            false to context.getString(R.string.activation_payout_bank_error_none)
        }
        else -> true to null
    }

    /**
     * Same rule as the bank code: digits and length are not checked here.
     */
    private fun validateAccountNumber(accountNumber: String): Pair<Boolean, String?> = when {
        accountNumber.isBlank() -> {
            logValidationFailure("Empty account number")
            false to context.getString(R.string.bank_account_number_empty)
        }
        else -> true to null
    }

}
