/*
 * Turns each bank-passbook step into a stream of payout history states, sending the selected bank
 * account to the server when there is one. Each upstream item gets its own inner stream: Loading
 * first, then one state for success or for the kind of failure. Successes and failures are both
 * sent to the analytics hub. Errors are turned into states, so they never end the outer stream.
 * The account holder name comes from the locally stored activation response, not from the selected
 * account.
 */
package midtrans.activation

import analytics3.AnalyticsHub
import app.data.LocalDataRepository
import app.server.ServerRequestManager
import io.zalvovia.prismtouch.datasource.server.model.NetworkError
import io.zalvovia.prismtouch.datasource.server.model.NoInternetError
import io.zalvovia.prismtouch.settings.payment.midtrans.activation.repository.BankAccountRequest
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.schedulers.Schedulers

class BankAccountSubmitEffect(private val localRequestManager: LocalDataRepository, private val serverRequestManager: ServerRequestManager, private val analyticsManager: AnalyticsHub) : ObservableTransformer<ActivationState.BankStep.BankPassbookOpened, PaymentState.PayoutMethodState.PayoutHistoryState> {
    override fun apply(upstream: Observable<ActivationState.BankStep.BankPassbookOpened>): ObservableSource<PaymentState.PayoutMethodState.PayoutHistoryState> {
        // flatMap keeps earlier submissions running when a new item arrives, so their states may
        // interleave with later ones.
        return upstream
            .flatMap {
                val bankAccountViewEntity = it.result
                // With no selected account, nothing is sent. PayoutHistoryFilterSorted is emitted
                // at once, with no Loading state and no analytics event.
                if (bankAccountViewEntity == null) {
                    Observable.just(PaymentState.PayoutMethodState.PayoutHistoryState.PayoutHistoryFilter.PayoutHistoryFilterSorted)
                } else {
                    // A missing merchantData or ktpName gives an empty name, which is still sent
                    // and tracked; it does not stop the request.
                    val name = localRequestManager.midtransActivationResponse.merchantData?.ktpName.orEmpty()

                    // The call is subscribed on the io scheduler, and startWith puts
                    // PayoutHistoryLoading ahead of its outcome.
                    serverRequestManager.saveMidtransActivationComplete(
                        BankAccountRequest(
                            accountName = name,
                            accountNumber = bankAccountViewEntity.accountNumber,
                            bankCode = bankAccountViewEntity.bankCode,
                            bankName = bankAccountViewEntity.bankName,
                            bankPassbookUrl = it.uri
                        )
                    )
                        .subscribeOn(Schedulers.io())
                        .doOnNext {
                            // Tracked for each emission of the save call, before mapping, with
                            // this request's bank name, holder name and account number.
                            analyticsManager.trackEvent(
                                "Click next button succeeded",
                                mapOf(
                                    "Event category" to "Payment method",
                                    "Current screen" to "Select bank account",
                                    "Destination screen" to "Activation completed",
                                    "Bank name" to bankAccountViewEntity.bankName,
                                    "Bank account name" to name,
                                    "Bank account number" to bankAccountViewEntity.accountNumber
                                )
                            )
                        }
                        .map<PaymentState.PayoutMethodState.PayoutHistoryState> {
                            // The response content is ignored; any successful emission becomes
                            // PayoutHistoryEmpty.
                            PaymentState.PayoutMethodState.PayoutHistoryState.PayoutHistoryEmpty
                        }
                        .onErrorResumeNext { throwable: Throwable ->
                            analyticsManager.trackEvent(
                                "Click next button failed",
                                mapOf(
                                    "Event category" to "Payment method",
                                    "Current screen" to "Select bank account",
                                    "Destination screen" to "Activation completed",
                                    "Failed reason" to throwable.javaClass.simpleName
                                )
                            )
                            // NoInternetError is tested before NetworkError, so it keeps its own
                            // state even if one type extends the other. Any other throwable,
                            // including one thrown by the success tracking above, gives
                            // PayoutHistoryFilterSorted.
                            val state = when (throwable) {
                                is NoInternetError -> {
                                    PaymentState.PayoutMethodState.PayoutHistoryState.PayoutHistoryFilter.PayoutHistoryFilterNoInternet
                                }
                                is NetworkError -> {
                                    PaymentState.PayoutMethodState.PayoutHistoryState.PayoutHistoryFilter.PayoutHistoryFilterRange
                                }
                                else -> {
                                    PaymentState.PayoutMethodState.PayoutHistoryState.PayoutHistoryFilter.PayoutHistoryFilterSorted
                                }
                            }
                            // Emitting one state completes the inner stream normally, so the outer
                            // flatMap keeps taking new submissions.
                            Observable.just(state)
                        }
                        .startWith(PaymentState.PayoutMethodState.PayoutHistoryState.PayoutHistoryLoading)
                }
            }
    }
}
