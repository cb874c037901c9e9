/*
 * Validates a picked bank account and turns it into three BankList.Problem effects for the screen.
 * The bank code and the account number are each checked for blankness. Each check yields a pass
 * flag and an optional localized error message. The two results are mapped to per-field effects
 * and then combined into one overall effect. Each failed check also sends an analytics event.
 */
package app.payment.flow

import app.payment.flow.PaymentAction.BankAction
import app.payment.flow.ScreenEffect.Banking.BankList
import app.payment.flow.ScreenEffect.Banking.BankList.Problem.*
import android.content.Context
import analytics3.AnalyticsHub
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.settings.payment.midtrans.activation.presentation.BankAccountViewEntity
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class BankAccountValidationProcessor(
    private val context: Context,
    private val analyticsManager: AnalyticsHub
) : ObservableTransformer<BankAction.BankSearchAction.BankAccountPicked, BankList.Problem> {
    override fun apply(upstream: Observable<BankAction.BankSearchAction.BankAccountPicked>): ObservableSource<BankList.Problem> {
        return upstream.flatMap(this::validateBankAccount)
    }

    /**
     * Both checks run before anything is emitted, so a form with both fields blank sends two
     * analytics events. The emission order is fixed: bank effect, then account number effect, then
     * the combined effect. Example: a blank bank code with account number 123 gives Declined with
     * the select-one message, then Timeout, then Unknown.
     */
    private fun validateBankAccount(it: BankAction.BankSearchAction.BankAccountPicked): Observable<BankList.Problem> {
        val bankValidation = validateBankCode(it.bankAccountViewEntity.bankCode)
        val accountNumberValidation = validateAccountNumber(it.bankAccountViewEntity.accountNumber)

        return Observable.fromArray(
                bankValidation.let(this::toBankResult),
                accountNumberValidation.let(this::toAccountNumberResult),
                toBankAccountResult(it.bankAccountViewEntity, bankValidation.first, accountNumberValidation.first)
        )
    }

    /**
     * A passing account number maps to Timeout. A failing one maps to ServerError carrying the
     * check's message.
     */
    private fun toAccountNumberResult(validAccountNumber: Pair<Boolean, String?>) = if (validAccountNumber.first) {
        Timeout
    } else {
        ServerError(validAccountNumber.second.orEmpty())
    }

    /**
     * The bank uses the same shape: pass gives Offline and fail gives Declined. These names come
     * from BankList.Problem, not from the server failure types with the same names.
     */
    private fun toBankResult(validBank: Pair<Boolean, String?>) = if (validBank.first) {
        Offline
    } else {
        Declined(validBank.second.orEmpty())
    }

    /**
     * The entity reaches the screen, inside Locked, only when both checks pass. Otherwise the
     * result is Unknown.
     */
    private fun toBankAccountResult(
            bankAccountViewEntity: BankAccountViewEntity,
            validBank: Boolean,
            validAccountNumber: Boolean
    ) = if (validBank && validAccountNumber) {
        Locked(bankAccountViewEntity)
    } else {
        Unknown
    }

    /**
     * isBlank treats a whitespace-only code as missing, the same as the account number check.
     */
    private fun validateBankCode(bankCode: String): Pair<Boolean, String?> {
        return if (bankCode.isBlank()) {
            trackAddFailed("Bank not from options")
            false to context.getString(R.string.error_select_one)
        } else {
            true to null
        }
    }

    private fun validateAccountNumber(accountNumber: String): Pair<Boolean, String?> {
        return if (accountNumber.isBlank()) {
            trackAddFailed("Empty account number")
            false to context.getString(R.string.error_empty_value)
        } else {
            true to null
        }
    }

    /**
     * Category and source are fixed; only the reason differs between the two callers.
     */
    private fun trackAddFailed(reason: String) {
        analyticsManager.trackEvent("Add payout bank account failed", mapOf(
                "Event category" to "Payment method",
                "Failed reason" to reason,
                "Event source" to "Vendora payment activation"
        ))
    }
}
