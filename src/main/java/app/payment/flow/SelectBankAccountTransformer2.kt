/*
 * Turns payout bank-account selections into account-editor effects. Each one submits the chosen
 * account, with the cached KTP name as the holder name, and classifies the server's verdict. A
 * selection whose index equals the previous index is dropped first. Every remaining one emits
 * Saved, then exactly one result effect. toValidationResult picks Edit for an unknown account,
 * CancelDelete for a name match, or Confirm with the masked transfer name for a mismatch, and it
 * logs a success event in each case. Errors go through onSelectBankAccountFailure, which logs the
 * error and maps its type to an editor effect.
 */
package app.payment.flow

import android.content.Context
import analytics3.AnalyticsHub
import io.zalvovia.prismtouch.datasource.server.model.LimitExceededError
import io.zalvovia.prismtouch.datasource.server.model.NetworkError
import io.zalvovia.prismtouch.datasource.server.model.NoInternetError
import io.zalvovia.prismtouch.datasource.server.model.UnprocessableEntityError
import io.zalvovia.prismtouch.settings.payment.midtrans.activation.presentation.BankAccountViewEntity
import io.zalvovia.prismtouch.settings.payment.mideza.activation.repository.model.MideZaActivation
import io.zalvovia.prismtouch.settings.payment.mideza.activation.repository.model.MideZaActivationRequest
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.functions.Function
import mideza.MideZaActivationRepository

/**
 * Activation: Validate bank account name with bank transfer name, if any. The validation also checks
 * whether the API call was success or not, and filters out re-selecting the already selected account.
 */
class SelectBankAccountTransformer2(
    private val context: Context,
    private val mideZaActivationRepository: MideZaActivationRepository,
    private val analyticsManager: AnalyticsHub
) : ObservableTransformer<PaymentAction.BankAction.BankAccountSelected, ScreenEffect.Banking.AccountEditor> {
    override fun apply(
        upstream: Observable<PaymentAction.BankAction.BankAccountSelected>
    ): ObservableSource<ScreenEffect.Banking.AccountEditor> {
        // flatMap does not cancel an earlier submission when a new selection arrives, so results
        // of both can be emitted.
        return upstream
            .filter { isBankAccountChanged(it) }
            .flatMap { selectBankAccount(it) }
    }

    /**
     * For example, previous 2 with selected 2 is dropped, while previous 2 with selected 0 goes
     * on. Only the indices are compared.
     */
    private fun isBankAccountChanged(it: PaymentAction.BankAction.BankAccountSelected) =
        it.previousSelectedIndex != it.selectedIndex

    private fun selectBankAccount(action: PaymentAction.BankAction.BankAccountSelected): Observable<ScreenEffect.Banking.AccountEditor> {
        // The name is read once, when the selection arrives, and the same value is both submitted
        // as the holder name and logged.
        val ktpName = mideZaActivationRepository.getCachedActivation().ktp.name

        // The error mapping comes before startWith, so Saved is always emitted first and a failure
        // becomes one effect instead of ending the outer stream.
        return mideZaActivationRepository
            .submitActivationData(
                MideZaActivationRequest(
                    bankAccount = action.selectedBankAccountViewEntity.accountNumber,
                    bankAccountName = ktpName,
                    bankAccountCode = action.selectedBankAccountViewEntity.bankName
                )
            )
            .map { toValidationResult(action, ktpName, it) }
            .onErrorResumeNext(Function { onSelectBankAccountFailure(action, it) })
            .startWith(ScreenEffect.Banking.AccountEditor.Saved)
    }

    private fun toValidationResult(
        action: PaymentAction.BankAction.BankAccountSelected,
        ktpName: String,
        it: MideZaActivation
    ): ScreenEffect.Banking.AccountEditor {
        // Account validity is checked first, so an unknown account is reported as invalid whatever
        // the name flag says.
        val accountFound = it.bank.isValidAccount
        val accountNameMatched = it.bank.isValidAccountName
        val maskedTransferName = it.bank.maskedAccountName

        return if (!accountFound) {
            logSelectSuccess(
                action.selectedBankAccountViewEntity,
                ktpName,
                "Invalid bank account"
            )
            // The name-mismatch flag is cleared on the copy, so a mismatch shown earlier on this
            // entity does not carry over.
            ScreenEffect.Banking.AccountEditor.Editing.Edit(
                action.selectedBankAccountViewEntity.copy(
                    selected = true,
                    differentAccountName = false,
                    invalidBankAccount = true
                ),
                action.selectedIndex
            )
        } else if (accountNameMatched) {
            logSelectSuccess(
                action.selectedBankAccountViewEntity,
                ktpName,
                "Valid bank account (same name)"
            )
            // Both flags are false here, which marks an account whose name matches.
            ScreenEffect.Banking.AccountEditor.Deleting.CancelDelete(
                action.selectedBankAccountViewEntity.copy(
                    selected = true,
                    differentAccountName = false,
                    invalidBankAccount = false
                ),
                action.selectedIndex
            )
        } else {
            logSelectSuccess(
                action.selectedBankAccountViewEntity,
                ktpName,
                "Valid bank account (different name)"
            )
            // Only this branch copies the masked transfer name in; the other branches keep the
            // entity's existing value.
            ScreenEffect.Banking.AccountEditor.Deleting.Confirm(
                action.selectedBankAccountViewEntity.copy(
                    selected = true,
                    differentAccountName = true,
                    invalidBankAccount = false,
                    maskedAccountName = maskedTransferName
                ),
                action.selectedIndex
            )
        }
    }

    private fun onSelectBankAccountFailure(
        action: PaymentAction.BankAction.BankAccountSelected,
        error: Throwable
    ): Observable<ScreenEffect.Banking.AccountEditor> {
        // The error's simple class name is logged before mapping, for every failure type.
        logSelectFailure(error.javaClass.simpleName)
        return Observable.just<ScreenEffect.Banking.AccountEditor>(
            when (error) {
                is UnprocessableEntityError -> {
                    // A server rejection is shown the same way as an unknown account from a
                    // successful response.
                    ScreenEffect.Banking.AccountEditor.Editing.Edit(
                        action.selectedBankAccountViewEntity.copy(
                            selected = true,
                            differentAccountName = false,
                            invalidBankAccount = true
                        ),
                        action.selectedIndex
                    )
                }
                is LimitExceededError -> {
                    // Only this case carries a message, which is resolved against the context.
                    ScreenEffect.Banking.AccountEditor.Editing.EditFailed(error.getErrorMessage(context))
                }
                is NoInternetError -> ScreenEffect.Banking.AccountEditor.Editing.EditLoading
                is NetworkError -> ScreenEffect.Banking.AccountEditor.Editing.Idle
                else -> ScreenEffect.Banking.AccountEditor.Editing.Closed
            }
        )
    }

    /**
     * The failure event carries only the reason, with no account details.
     */
    private fun logSelectFailure(failedReason: String) {
        analyticsManager.trackEvent(
            "Select payout bank account failed",
            mapOf(
                "Event category" to "Payment method",
                "Failed reason" to failedReason,
                "Event source" to "Selly payment activation"
            )
        )
    }

    /**
     * The validationResult label records which of the three branches in toValidationResult was
     * taken, together with the bank name, KTP name and account number.
     */
    private fun logSelectSuccess(
        selectedBankAccountViewEntity: BankAccountViewEntity,
        ktpName: String,
        validationResult: String
    ) {
        analyticsManager.trackEvent(
            "Select payout bank account succeeded",
            mapOf(
                "Event category" to "Payment method",
                "Bank name" to selectedBankAccountViewEntity.bankName,
                "Bank account name" to ktpName,
                "Bank account number" to selectedBankAccountViewEntity.accountNumber,
                "Validation result" to validationResult,
                "Event source" to "Selly payment activation"
            )
        )
    }
}
