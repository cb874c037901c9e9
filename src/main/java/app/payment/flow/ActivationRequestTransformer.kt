/*
 * Submits the bank account chosen on the bank selection step to the activation repository and
 * reports progress as reset effects. Each submission becomes its own inner stream through flatMap.
 * That stream starts with ResetStarted, then emits ResetFinished on success or one ResetError on
 * failure. Errors are turned into values, so a failed request does not end the outer stream. Both
 * success and failure are logged to analytics, and the failure event carries the error class name.
 */
package app.payment.flow

import android.content.Context
import analytics3.AnalyticsHub
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.datasource.server.model.LimitExceededError
import io.zalvovia.prismtouch.datasource.server.model.NetworkError
import io.zalvovia.prismtouch.datasource.server.model.NoInternetError
import io.zalvovia.prismtouch.datasource.server.model.UnprocessableEntityError
import io.zalvovia.prismtouch.settings.payment.mideza.activation.repository.model.MideZaActivation
import io.zalvovia.prismtouch.settings.payment.mideza.activation.repository.model.MideZaActivationRequest
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import mideza.MideZaActivationRepository
import app.util.SchedulerProvider

class ActivationRequestTransformer(
        private val context: Context,
        private val repository: MideZaActivationRepository,
        private val baseSchedulers: SchedulerProvider,
        private val analyticsManager: AnalyticsHub
): ObservableTransformer<PaymentAction.BankAction.BankAccountSubmitted, ScreenEffect.Banking.Reset> {
    override fun apply(upstream: Observable<PaymentAction.BankAction.BankAccountSubmitted>): Observable<ScreenEffect.Banking.Reset> {
        // flatMap keeps earlier inner streams running, so two quick submissions can both be in
        // flight and their effects can interleave.
        return upstream.flatMap(this::submitActivation)
    }

    private fun submitActivation(action: PaymentAction.BankAction.BankAccountSubmitted): Observable<ScreenEffect.Banking.Reset> {
        // A missing account yields a single UnknownError with no ResetStarted before it and no
        // repository call.
        return if (action.bankAccountViewEntity == null) {
            Observable.just(ScreenEffect.Banking.Reset.ResetError.UnknownError)
        } else {
            // The holder name comes from the cached activation. It is read right away on the
            // calling thread while the inner stream is built, not on the scheduler below, and it
            // fills both the request and the success event.
            val name = repository.getCachedActivation().ktp.name

            // subscribeOn moves only the subscription to updateActivation onto the provided
            // scheduler. startWith makes ResetStarted come out before any result, and
            // onErrorResumeNext sits after map, so an error from either the request or the mapping
            // becomes an error effect.
            repository.updateActivation(MideZaActivationRequest(
                    bankAccount = action.bankAccountViewEntity.accountNumber,
                    bankAccountName = name,
                    bankAccountCode = action.bankAccountViewEntity.bankName
            ))
                    .subscribeOn(baseSchedulers.scheduler)
                    .doOnNext { logActivationSucceeded(action, name, it) }
                    .map(this::toActivationResult)
                    .onErrorResumeNext(this::toErrorResult)
                    .startWith(ScreenEffect.Banking.Reset.ResetStarted)
        }
    }
    private fun logActivationSucceeded(
            action: PaymentAction.BankAction.BankAccountSubmitted,
            name: String,
            activation: MideZaActivation
    ) {
        analyticsManager.trackEvent(
                "Click next button succeeded",
                mapOf(
                        "Event category" to "Payment method",
                        "Current screen" to "Select bank account",
                        "Destination screen" to "Activation completed",
                        "Bank name" to action.bankAccountViewEntity?.bankName,
                        "Bank account name" to name,
                        "Bank account number" to action.bankAccountViewEntity?.accountNumber,
                        "Event source" to "Selly payment activation"
                )
        )
    }

    /**
     * The activation returned by the repository is ignored; any success becomes ResetFinished.
     */
    private fun toActivationResult(activation: MideZaActivation): ScreenEffect.Banking.Reset =
            ScreenEffect.Banking.Reset.ResetFinished

    private fun toErrorResult(throwable: Throwable): Observable<ScreenEffect.Banking.Reset> {
        // The simple class name, such as NoInternetError, becomes the failure reason, and it is
        // logged for every error, including those that end up as UnknownError.
        val failedReason = throwable::class.java.simpleName

        analyticsManager.trackEvent(
                "Click next button failed",
                mapOf(
                        "Event category" to "Payment method",
                        "Current screen" to "Select bank account",
                        "Destination screen" to "Activation completed",
                        "Failed reason" to failedReason,
                        "Event source" to "Selly payment activation"
                )
        )

        // when takes the first matching branch, so an error that matches more than one listed type
        // gets the effect of the earlier branch.
        val errorResult = when (throwable) {
            is UnprocessableEntityError -> {
                // Falls back to the generic unknown-error string when the error carries no
                // message.
                ScreenEffect.Banking.Reset.ResetError.NetworkError(
                        throwable.errorMessage ?: context.getString(R.string.error_unknown)
                )
            }
            is LimitExceededError -> {
                ScreenEffect.Banking.Reset.ResetError.ServerError(
                        throwable.getErrorMessage(context)
                )
            }
            is NoInternetError -> {
                ScreenEffect.Banking.Reset.ResetError.Blocked
            }
            is NetworkError -> {
                ScreenEffect.Banking.Reset.ResetError.Forbidden
            }
            else -> {
                ScreenEffect.Banking.Reset.ResetError.UnknownError
            }
        }

        return Observable.just(errorResult)
    }
}
