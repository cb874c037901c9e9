package midtrans.activation

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

/**
 * Checks payout eligibility:
 * - A usable bank account is selected
 * - Passbook uploaded (if required)
 * - TNC agreed
 */
class PayoutEligibilityMapper :
    ObservableTransformer<
            ActivationState.BankStep.BankPassbookSubmitted, PaymentState.PayoutMethodState.PayoutStatusState,
            > {

    override fun apply(upstream: Observable<ActivationState.BankStep.BankPassbookSubmitted>): ObservableSource<PaymentState.PayoutMethodState.PayoutStatusState> {
        return upstream.map { action ->
            val bankAccount = action.result
            // && binds tighter than ||. A passbook, required when the account name differs,
            // therefore needs both a non-blank passbookUrl and action.uri true. The account must be
            // non-null, valid and checked (selected), and tncAgreed is always required.
            val isReadyForReview =
                bankAccount != null &&
                    !bankAccount.invalidBankAccount &&
                    bankAccount.selected &&
                    (!bankAccount.differentAccountName || !action.passbookUrl.isNullOrBlank() && action.uri) &&
                    action.tncAgreed
            // A ready account emits PayoutStatusPending. Failing any single check emits
            // PayoutStatusDone.
            if (isReadyForReview) {
                PaymentState.PayoutMethodState.PayoutStatusState.PayoutStatusPending
            } else {
                PaymentState.PayoutMethodState.PayoutStatusState.PayoutStatusDone
            }
        }
    }
}
