/*
 * For each refresh action, fetches wallet history on the IO scheduler, passing the current date
 * and 20. The reply's entries are converted with WalletHistoryMapper into items and emitted as
 * WalletHistoryLoaded. Each request's stream starts with WalletHistoryEmpty, and errors are
 * replaced by one of three filter states so the outer stream keeps running. trackHistoryFailure
 * counts a ResultEmptyError as a success event.
 */
package midtrans.activation

import analytics3.AnalyticsHub
import android.content.Context
import com.google.gson.Gson
import io.zalvovia.prismtouch.datasource.model.ResultEmptyError
import io.zalvovia.prismtouch.datasource.server.model.NetworkError
import io.zalvovia.prismtouch.datasource.server.model.NoInternetError
import io.zalvovia.prismtouch.settings.payment.midtrans.presenter.MidtransPaymentPresenter
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.schedulers.Schedulers
import app.network.getErrorMessage
import app.util.DateFormatter

class WalletHistoryTransformer(
    private val context: Context,
    private val midtransPaymentPresenter: MidtransPaymentPresenter,
    private val walletHistoryUtils: WalletHistoryMapper,
    private val analyticsManager: AnalyticsHub,
    private val gson: Gson
) : ObservableTransformer<ActivationState.WalletStep.WalletRefreshing, PaymentState.WalletState.WalletHistoryState> {

    override fun apply(upstream: Observable<ActivationState.WalletStep.WalletRefreshing>): ObservableSource<PaymentState.WalletState.WalletHistoryState> {
        return upstream
            .flatMap {
                // The date is read on each refresh, not once, so every request uses the day it was
                // made.
                midtransPaymentPresenter.fetchWalletHistory(DateFormatter.getCurrentDate(), 20)
                    .subscribeOn(Schedulers.io())
                    .doOnNext { trackHistorySuccess() }
                    .map<PaymentState.WalletState.WalletHistoryState> { response ->
                        val walletItems = response.history?.map { walletHistory ->
                            walletHistoryUtils.toWalletItem(context, walletHistory)
                        } ?: emptyList()

                        PaymentState.WalletState.WalletHistoryState.WalletHistoryLoaded(walletItems)
                    }
                    .onErrorResumeNext { error: Throwable ->
                        trackHistoryFailure(error)
                        // ResultEmptyError gives None, both NetworkError and NoInternetError give
                        // Applied, and any other error gives Cleared.
                        Observable.just(
                            when (error) {
                                is ResultEmptyError -> PaymentState.WalletState.WalletHistoryState.WalletHistoryFilter.WalletHistoryFilterNone
                                is NetworkError -> PaymentState.WalletState.WalletHistoryState.WalletHistoryFilter.WalletHistoryFilterApplied
                                is NoInternetError -> PaymentState.WalletState.WalletHistoryState.WalletHistoryFilter.WalletHistoryFilterApplied
                                else -> PaymentState.WalletState.WalletHistoryState.WalletHistoryFilter.WalletHistoryFilterCleared
                            }
                        )
                    }
                    .startWith(PaymentState.WalletState.WalletHistoryState.WalletHistoryEmpty)
            }
    }

    /**
     * Only non-empty failures send the failure event, carrying the class name and the Gson-parsed
     * detail, which is empty when none is found.
     */
    private fun trackHistoryFailure(
        it: Throwable
    ) {
        if (it is ResultEmptyError) { // An empty result is tracked as a success.
            trackHistorySuccess()
        } else {
            val failedReason = it.javaClass.simpleName
            val failedReasonDetail = getErrorMessage(it, gson) ?: ""
            analyticsManager.trackEvent("Open midtrans wallet history failed",
                mapOf("Event category" to "Payment method",
                    "Failed reason" to failedReason,
                    "Failed reason detail" to failedReasonDetail))
        }
    }

    /**
     * Called both from doOnNext and for ResultEmptyError, so a refresh sends at most one success
     * event.
     */
    private fun trackHistorySuccess() {
        analyticsManager.trackEvent("Open midtrans wallet history succeeded",
            mapOf("Event category" to "Payment method"))
    }
}
