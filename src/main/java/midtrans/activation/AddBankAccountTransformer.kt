/*
 * Registers a chosen bank account on the server as a "bank_transfer" payout method, then copies
 * the server's reply into the locally stored storefront. apply builds the PaymentMethod from the
 * chosen account and the stored KTP name, and sends it on the IO scheduler. On a reply it upserts
 * the returned entry and logs an analytics event, then emits the chosen state. Each request's
 * stream opens with PayoutAccountSelectionNone, and any error is logged and replaced by one of
 * three result states, so the stream never fails. The request and upsertPaymentMethod both work on
 * the storefront that the local repository holds.
 */
package midtrans.activation

import analytics3.AnalyticsHub
import app.data.LocalDataRepository
import io.zalvovia.prismtouch.datasource.server.model.NetworkError
import io.zalvovia.prismtouch.datasource.server.model.NoInternetError
import io.zalvovia.prismtouch.onboarding.model.Information
import io.zalvovia.prismtouch.onboarding.model.PaymentMethod
import io.zalvovia.prismtouch.settings.payment.midtrans.activation.presentation.BankAccountViewEntity
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.schedulers.Schedulers
import java.util.Locale
import app.server.ServerRequestManager

class AddBankAccountTransformer(
    private val localRequestManager: LocalDataRepository,
    private val serverRequestManager: ServerRequestManager,
    private val analyticsManager: AnalyticsHub
) : ObservableTransformer<ActivationState.BankStep.BankSearchStep.BankSearchAccountChosen, PaymentState.PayoutMethodState.PayoutBankState.PayoutAccountSelectionState> {

    override fun apply(upstream: Observable<ActivationState.BankStep.BankSearchStep.BankSearchAccountChosen>): ObservableSource<PaymentState.PayoutMethodState.PayoutBankState.PayoutAccountSelectionState> {
        // flatMap runs one inner request per chosen account, so a second choice starts its own
        // request while an earlier one may still be running, and their states can interleave.
        return upstream.flatMap { action ->
            val userFullName = localRequestManager.midtransActivationResponse.merchantData?.ktpName ?: ""

            // Only the id is used from this read; upsertPaymentMethod reads the storefront again
            // after the reply, so it saves on top of the latest stored copy.
            val storeProfile = localRequestManager.storefront

            // The id is left empty, and the entry the server returns is what gets stored. The bank
            // name is uppercased with Locale.ROOT so the result does not change with the device
            // locale.
            val paymentMethod = PaymentMethod(
                "",
                "bank_transfer",
                Information(
                    action.result.bankName.uppercase(Locale.ROOT),
                    userFullName,
                    action.result.accountNumber,
                    null,
                    null,
                    action.result.bankId
                )
            )


            // A storefront without an id sends an empty string as the id.
            serverRequestManager.addBank(storeProfile.id ?: "", paymentMethod)
                .subscribeOn(Schedulers.io())
                .doOnNext { response ->
                    upsertPaymentMethod(response.data ?: PaymentMethod.empty)
                    // A reply without data falls back to PaymentMethod.empty for both the upsert
                    // and the event. Because doOnNext runs before map, the storefront is saved
                    // before the chosen state is emitted.
                    trackAddBankAccountSuccess(action.result, response.data ?: PaymentMethod.empty)
                }
                .map<PaymentState.PayoutMethodState.PayoutBankState.PayoutAccountSelectionState> { response ->
                    PaymentState.PayoutMethodState.PayoutBankState.PayoutAccountSelectionState.PayoutAccountSelectionChosen(action.result)
                }
                .onErrorResumeNext { error: Throwable ->
                    val failedReason = error.javaClass.simpleName
                    // The reason is the error's simple class name, for example "NoInternetError".
                    trackAddBankAccountFailure(failedReason)
                    // Replacing the error with one state keeps the outer flatMap alive.
                    // NoInternetError yields Succeeded, NetworkError yields Failed, and every
                    // other error yields Cancelled.
                    Observable.just(
                        when (error) {
                            is NoInternetError -> PaymentState.PayoutMethodState.PayoutBankState.PayoutAccountSelectionState.PayoutAccountSelectionResult.PayoutAccountSelectionSucceeded
                            is NetworkError -> PaymentState.PayoutMethodState.PayoutBankState.PayoutAccountSelectionState.PayoutAccountSelectionResult.PayoutAccountSelectionFailed
                            else -> PaymentState.PayoutMethodState.PayoutBankState.PayoutAccountSelectionState.PayoutAccountSelectionResult.PayoutAccountSelectionCancelled
                        }
                    )
                }.startWith(PaymentState.PayoutMethodState.PayoutBankState.PayoutAccountSelectionState.PayoutAccountSelectionNone)
        }
    }

    /**
     * The bank name and account number come from the chosen entity, but the holder name comes from
     * the server's reply, and is empty when the reply has no information.
     */
    private fun trackAddBankAccountSuccess(
        result: BankAccountViewEntity,
        paymentMethod: PaymentMethod
    ) {
        analyticsManager.trackEvent("Add payout bank account succeeded",
            mapOf("Event category" to "Payment method",
                "Bank name" to result.bankName,
                "Bank account name" to (paymentMethod.information?.bankAccountName ?: ""),
                "Bank account number" to result.accountNumber
            ))
    }

    /**
     * Only the class-name reason is sent, with no parsed error detail.
     */
    private fun trackAddBankAccountFailure(
        failedReason: String
    ) {
        analyticsManager.trackEvent("Add payout bank account failed",
            mapOf("Event category" to "Payment method",
                "Failed reason" to failedReason
            ))
    }

    /**
     * Replaces the entry with the same id, or appends it, then saves a storefront copy. If the
     * storefront has no payment method list, a new list holding the entry is saved.
     */
    private fun upsertPaymentMethod(paymentMethod: PaymentMethod) {
        // The storefront is read again here, not reused from apply, so a save made while the
        // request was running is kept.
        val storeProfile = localRequestManager.storefront
        // The copy is a new mutable list, so the stored list is not changed in place. A null list
        // starts empty, and the new entry is then appended to it.
        val paymentMethods = storeProfile.paymentMethods?.toMutableList() ?: mutableListOf()

        // find returns the first entry with a matching id. Later duplicates with the same id are
        // left untouched.
        val existingPaymentMethod =
            paymentMethods?.find { it.id == paymentMethod.id }

        if(existingPaymentMethod == null) {
            paymentMethods?.add(paymentMethod) // Add
        } else {
            // indexOf finds that same first match, so the entry is replaced at its original
            // position and the list order is kept.
            paymentMethods.set(paymentMethods.indexOf(existingPaymentMethod), paymentMethod) // Replace
        }

        // Only paymentMethods differs in the saved copy; every other storefront field is kept as
        // read.
        localRequestManager.saveStorefront(
            storeProfile.copy(
                paymentMethods = paymentMethods)
        )
    }
}
