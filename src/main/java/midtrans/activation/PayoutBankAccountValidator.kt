/*
 * Checks a newly chosen payout bank account against the server and reports the outcome as payout
 * account states. Each selection event that passes the filter sends one request built from the
 * stored KTP name and the chosen account's number and bank. Each request emits PayoutAccountNew
 * first, then exactly one state: an edit state for an invalid account, a selection state for a
 * valid one, or an edit state for an error. The outcome is logged through trackPayoutSuccess or
 * trackPayoutFailure.
 */
package midtrans.activation

import analytics3.AnalyticsHub
import app.data.LocalDataRepository
import app.server.ServerRequestManager
import io.zalvovia.prismtouch.datasource.server.model.NetworkError
import io.zalvovia.prismtouch.datasource.server.model.NoInternetError
import io.zalvovia.prismtouch.settings.payment.midtrans.activation.presentation.BankAccountViewEntity
import io.zalvovia.prismtouch.settings.payment.midtrans.activation.repository.ValidateBankRequest
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class PayoutBankAccountValidator(
    private val localRequestManager: LocalDataRepository,
    private val serverRequestManager: ServerRequestManager,
    private val analyticsManager: AnalyticsHub
) : ObservableTransformer<ActivationState.BankStep.BankSelectionChanged,
        PaymentState.PayoutMethodState.PayoutAccountState> {

    override fun apply(upstream: Observable<ActivationState.BankStep.BankSelectionChanged>):
            ObservableSource<PaymentState.PayoutMethodState.PayoutAccountState> {
        // flatMap keeps every request running, so after quick successive selections the results
        // can arrive out of order, and each request still emits its own states.
        return upstream.filter { isActionChanged(it) }.flatMap { validateBankAccount(this, it) }
    }

    companion object {
        /**
         * True only when the two values differ; an event whose result equals selectedIndex sends
         * no request and emits nothing.
         */
        fun isActionChanged(event: ActivationState.BankStep.BankSelectionChanged) =
            event.result != event.selectedIndex

        fun validateBankAccount(
            validator: PayoutBankAccountValidator,
            action: ActivationState.BankStep.BankSelectionChanged
        ): Observable<PaymentState.PayoutMethodState.PayoutAccountState> {
            val merchantDetails = validator.localRequestManager.getMidtransActivationResponse().merchantData
            // Without merchant data, ktpName falls back to "" and is both sent in the request and
            // logged as the account name.
            val ktpName = merchantDetails?.ktpName ?: ""
            // onErrorResumeNext turns any error from the request, or from the mapping below
            // (including a failing analytics call), into one state from onValidationError, so the
            // outer stream does not end. startWith puts PayoutAccountNew before the result.
            return validator.serverRequestManager.validateBank(
                ValidateBankRequest(
                    ktpName,
                    action.uri.accountNumber,
                    action.uri.bankName
                )
            ).map { result ->
                val validBankAccount = result.data?.validBankAccount ?: false
                // Missing response data counts as false for both flags, so a response without data
                // lands in the invalid-account branch.
                val validAccountName = result.data?.validAccountName ?: false
                val accountName = result.data?.maskedAccountName ?: ""
                when {
                    // This check comes first, so an invalid account is reported as invalid even if
                    // the name flag is true. It is still logged through trackPayoutSuccess, with
                    // "Invalid bank account" as the validation result.
                    !validBankAccount -> {
                        validator.trackPayoutSuccess(action.uri, ktpName, "Invalid bank account")
                        PaymentState.PayoutMethodState.PayoutAccountState.PayoutAccountEdit.PayoutAccountEditing(
                            bankAccountViewEntity = action.uri.copy(
                                selected = true,
                                differentAccountName = false,
                                invalidBankAccount = true
                            ),
                            index = action.selectedIndex
                        )
                    }
                    // A valid account with a matching name is marked selected, with neither flag
                    // set, and is emitted as PayoutAccountDeselected.
                    validAccountName -> {
                        validator.trackPayoutSuccess(action.uri, ktpName, "Valid bank account (same name)")
                        PaymentState.PayoutMethodState.PayoutAccountState.PayoutAccountSelection.PayoutAccountDeselected(
                            bankAccountViewEntity = action.uri.copy(
                                selected = true,
                                differentAccountName = false,
                                invalidBankAccount = false
                            ),
                            index = action.selectedIndex
                        )
                    }
                    else -> {
                        // A valid account with a different name takes the masked name from the
                        // server, or "" when that is absent, and has differentAccountName set.
                        validator.trackPayoutSuccess(action.uri, ktpName, "Valid bank account (different name)")
                        PaymentState.PayoutMethodState.PayoutAccountState.PayoutAccountSelection.PayoutAccountSelected(
                            bankAccountViewEntity = action.uri.copy(
                                maskedAccountName = accountName,
                                selected = true,
                                differentAccountName = true,
                                invalidBankAccount = false
                            ),
                            index = action.selectedIndex
                        )
                    }
                }
            }.onErrorResumeNext { throwable: Throwable ->
                onValidationError(validator, throwable)
            }.startWith(PaymentState.PayoutMethodState.PayoutAccountState.PayoutAccountNew)
        }

        /**
         * Logs the failure, then emits one state chosen by error type. NoInternetError is tested
         * before NetworkError, so it gets its own state even if it is also a NetworkError. Any
         * other error becomes PayoutAccountDeleteDone.
         */
        fun onValidationError(
            validator: PayoutBankAccountValidator,
            throwable: Throwable
        ): Observable<PaymentState.PayoutMethodState.PayoutAccountState> {
            // The logged reason is the bare class name, for example "NoInternetError", with no
            // message text.
            val exceptionName = throwable::class.java.simpleName
            validator.trackPayoutFailure(exceptionName)
            return Observable.just(
                when (throwable) {
                    is NoInternetError -> {
                        PaymentState.PayoutMethodState.PayoutAccountState.PayoutAccountEdit.PayoutAccountDeleteConfirm
                    }
                    is NetworkError -> {
                        PaymentState.PayoutMethodState.PayoutAccountState.PayoutAccountEdit.PayoutAccountDeleteCancel
                    }
                    else -> {
                        PaymentState.PayoutMethodState.PayoutAccountState.PayoutAccountEdit.PayoutAccountDeleteDone
                    }
                }
            )
        }
    }

    fun trackPayoutFailure(reason: String) {
        analyticsManager.trackEvent(
            "Select payout bank account failed",
            mapOf(
                "Event category" to "Payment method",
                "Failed reason" to reason
            )
        )
    }

    fun trackPayoutSuccess(
        entity: BankAccountViewEntity,
        bankAccountName: String?,
        validationResult: String?
    ) {
        analyticsManager.trackEvent(
            "Select payout bank account succeeded",
            mapOf(
                "Event category" to "Payment method",
                "Bank name" to entity.bankName,
                "Bank account name" to bankAccountName,
                "Bank account number" to entity.accountNumber,
                "Validation result" to validationResult
            )
        )
    }
}
