/*
 * For each loaded balance action, asks the presenter for a payout on the IO scheduler and turns
 * the outcome into withdraw-amount states. Each request's stream starts with WithdrawAmountEmpty.
 * It then emits WithdrawAmountEntered with the effective balance read from the action, or one
 * error state chosen by error type. Success and failure are each logged as an analytics event, and
 * the failure detail is parsed from the error with Gson. Errors are absorbed per request, so later
 * actions are still handled.
 */
package midtrans.activation

import analytics3.AnalyticsHub
import android.content.Context
import com.google.gson.Gson
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.datasource.server.model.NetworkError
import io.zalvovia.prismtouch.datasource.server.model.NoInternetError
import io.zalvovia.prismtouch.datasource.server.model.UnprocessableEntityError
import io.zalvovia.prismtouch.settings.payment.midtrans.presenter.MidtransPaymentPresenter
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.schedulers.Schedulers
import app.network.getErrorMessage

class RequestPayoutTransformer(
    private val context: Context,
    private val midtransPaymentPresenter: MidtransPaymentPresenter,
    private val analyticsManager: AnalyticsHub,
    private val gson: Gson
) : ObservableTransformer<ActivationState.BalanceStep.BalanceDetailsLoaded, PaymentState.WithdrawState.WithdrawAmountState> {
    override fun apply(upstream: Observable<ActivationState.BalanceStep.BalanceDetailsLoaded>): ObservableSource<PaymentState.WithdrawState.WithdrawAmountState> {
        return upstream
            .flatMap { action ->
                midtransPaymentPresenter.requestPayout()
                    .subscribeOn(Schedulers.io())
                    .doOnNext { trackPayoutSuccess() }
                    .map<PaymentState.WithdrawState.WithdrawAmountState> {
                        // The balance is read from the action's type/value rows, not from the
                        // fetched response, which only signals success. The first
                        // "effective_balance" entry wins; without one an empty amount is emitted.
                        val effectiveBalance =
                            action.result.find { it.type == "effective_balance" }?.value ?: ""
                        PaymentState.WithdrawState.WithdrawAmountState.WithdrawAmountEntered(effectiveBalance)
                    }
                    .onErrorResumeNext { error: Throwable ->
                        trackPayoutFailure(error)
                        // NetworkError gives Dismissed and NoInternetError gives Cleared.
                        // UnprocessableEntityError shows the server's message, or the
                        // unknown-error string when that message is null. Any other error shows
                        // the unknown-error string.
                        Observable.just(
                            when (error) {
                                is NetworkError -> PaymentState.WithdrawState.WithdrawAmountState.WithdrawAmountError.WithdrawAmountErrorDismissed
                                is NoInternetError -> PaymentState.WithdrawState.WithdrawAmountState.WithdrawAmountError.WithdrawAmountErrorCleared
                                is UnprocessableEntityError -> PaymentState.WithdrawState.WithdrawAmountState.WithdrawAmountError.WithdrawAmountErrorMessage(error.errorMessage ?: context.getString(
                                    R.string.error_unknown))
                                else -> PaymentState.WithdrawState.WithdrawAmountState.WithdrawAmountError.WithdrawAmountErrorMessage(context.getString(
                                    R.string.error_unknown))
                            }
                        )
                    }
                    .startWith(PaymentState.WithdrawState.WithdrawAmountState.WithdrawAmountEmpty)
            }
    }


    /**
     * The reason is the error's simple class name. The detail is whatever getErrorMessage extracts
     * with Gson, or empty when it returns null.
     */
    private fun trackPayoutFailure(error: Throwable) {
        val failedReason = error.javaClass.simpleName
        val failedReasonDetail = getErrorMessage(error, gson) ?: ""
        analyticsManager.trackEvent("Request payout midtrans failed",
            mapOf("Event category" to "Payment method",
                "Failed reason" to failedReason,
                "Failed reason detail" to failedReasonDetail))
    }

    /**
     * The success event carries only the category, with no amount or response data.
     */
    private fun trackPayoutSuccess() {
        analyticsManager.trackEvent("Request payout midtrans succeeded",
            mapOf("Event category" to "Payment method"))
    }
}
