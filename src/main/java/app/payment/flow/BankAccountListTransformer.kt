/*
 * Turns each bank-list request into one bank-account effect. It logs an analytics event and reads
 * the stored storefront's payment methods on the io scheduler. It keeps only bank transfers that
 * carry a bank id. Then, on the computation scheduler, it builds the view entities.
 */
package app.payment.flow

import analytics3.AnalyticsHub
import analytics3.AnalyticsTracker
import app.data.LocalDataRepository
import io.zalvovia.prismtouch.onboarding.model.PaymentMethod
import io.zalvovia.prismtouch.settings.payment.midtrans.activation.presentation.BankAccountViewEntity
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class BankAccountListTransformer(
    private val localRequestManager: LocalDataRepository,
    private val analyticsManager: AnalyticsHub
) : ObservableTransformer<PaymentAction.BankAction.BankListRequested, ScreenEffect.Banking.BankAccounts> {
    /**
     * The first observeOn puts the tracking and the storefront read on io. The second puts the
     * mapping to view state on computation. Since both steps are map, each request yields exactly
     * one effect.
     */
    override fun apply(upstream: Observable<PaymentAction.BankAction.BankListRequested>): ObservableSource<ScreenEffect.Banking.BankAccounts> {
        return upstream
            .observeOn(io.reactivex.schedulers.Schedulers.io())
            .doOnNext {
                AnalyticsTracker.trackEvent(
                    analyticsManager,
                    "Open selly payment activation screen succeeded",
                    hashMapOf(
                        "Event category" to "Payment method",
                        "Screen name" to "Select bank account",
                        "Event source" to "Selly payment activation"
                    )
                )
            }
            .map(loadBankTransferMethods)
            .observeOn(io.reactivex.schedulers.Schedulers.computation())
            .map(toBankAccountState)
    }

    /**
     * A null paymentMethods list gives an empty list rather than null.
     */
    private val loadBankTransferMethods: (PaymentAction.BankAction.BankListRequested) -> List<PaymentMethod> =
        {
            localRequestManager.getStorefront().paymentMethods
                ?.filter {
                    // The type must equal "bank_transfer" exactly and the bankId must be neither
                    // null nor blank. For example, a bank_transfer with bankId "7", a
                    // bank_transfer with a blank bankId and a method of another type leave one
                    // item.
                    it.type == "bank_transfer" &&
                        !it.information?.bankId.isNullOrBlank()
                }
                ?: emptyList()
        }

    private val toBankAccountState: (List<PaymentMethod>) -> ScreenEffect.Banking.BankAccounts = {
        if (it.isEmpty()) {
            // An empty filtered list yields Loading, not Loaded with no entries.
            ScreenEffect.Banking.BankAccounts.Loading
        } else {
            ScreenEffect.Banking.BankAccounts.Loaded(
                it.toList().map {
                    // A missing code, full name or account number becomes an empty string. The
                    // last four arguments are always two empty strings and two false values.
                    BankAccountViewEntity(
                        it.information?.bankId ?: "",
                        it.information?.bankDetail?.code ?: "",
                        it.information?.bankDetail?.fullName ?: "",
                        it.information?.bankAccountNumber ?: "",
                        "",
                        "",
                        false,
                        false
                    )
                }
            )
        }
    }
}
