/*
 * For each bank-step start event, logs a screen-open analytics event and reads the stored
 * storefront's payment methods. It keeps the bank-transfer methods that have a non-blank bank id.
 * On the main thread, an empty result maps to the loading state and a non-empty one to a loaded
 * list of bank account view entities. The storefront is read synchronously inside map, so that
 * read and the analytics call run on the io thread chosen by the first observeOn.
 */
package midtrans.activation

import analytics3.AnalyticsHub
import app.data.LocalDataRepository
import io.zalvovia.prismtouch.settings.payment.midtrans.activation.presentation.BankAccountViewEntity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

/**
 * Loads available bank accounts from local storefront, tracks analytics,
 * maps to view entities, and emits Loading when none is found and Loaded otherwise.
 */
class BankAccountLoader(
    private val localRequestManager: LocalDataRepository,
    private val analyticsManager: AnalyticsHub,
) : ObservableTransformer<ActivationState.BankStep.BankStarted, PaymentState.PayoutMethodState.PayoutBankAccountsState> {

    override fun apply(upstream: Observable<ActivationState.BankStep.BankStarted>): ObservableSource<PaymentState.PayoutMethodState.PayoutBankAccountsState> {
        return upstream
            .observeOn(Schedulers.io())
            .doOnNext {
                analyticsManager.trackEvent(
                    "Open midtrans payment activation screen succeeded",
                    mapOf(
                        "Event category" to "Payment method",
                        "Screen name" to "Select bank account",
                    ),
                )
            }.map {
                // A null paymentMethods list becomes an empty list. A method passes only if its
                // type matches and its bankId is non-blank; null information counts as blank.
                localRequestManager.getStorefront().paymentMethods?.filter {
                    it.type == "bank_transfer" && !it.information?.bankId.isNullOrBlank()
                } ?: listOf()
            }.observeOn(AndroidSchedulers.mainThread())
            .map { bankTransferMethods ->
                if (bankTransferMethods.isEmpty()) {
                    // For example, a storefront with only non-bank-transfer methods yields an
                    // empty list and therefore this state.
                    PaymentState.PayoutMethodState.PayoutBankAccountsState.PayoutBankAccountsLoading
                } else {
                    // distinct() drops methods that are equal before mapping. maskedAccountName and
                    // bankPassbookUrl are always empty here, and the account is not selected.
                    PaymentState.PayoutMethodState.PayoutBankAccountsState.PayoutBankAccountsLoaded(
                        bankTransferMethods.distinct().map { method ->
                            BankAccountViewEntity(
                                bankId = method.information?.bankId.orEmpty(),
                                bankCode = method.information?.bankDetail?.code.orEmpty(),
                                bankName = method.information?.bankDetail?.fullName.orEmpty(),
                                accountNumber = method.information?.bankAccountNumber.orEmpty(),
                                maskedAccountName = "",
                                bankPassbookUrl = "",
                                selected = false,
                            )
                        },
                    )
                }
            }
    }
}
