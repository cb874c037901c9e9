/*
 * Sends an identity-card activation for each submission and turns the outcome into verification
 * effects. Each submission first emits Retry. Success saves the repository's response, tracks a
 * success event and emits Skipped. Any failure is tracked with the error's class name and then
 * mapped by its type to one Verification error, so the stream itself never terminates with an
 * error from a submission.
 */
package app.payment.flow

import android.content.Context
import analytics3.AnalyticsHub
import analytics3.AnalyticsTracker
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.datasource.server.model.LimitExceededError
import io.zalvovia.prismtouch.datasource.server.model.NetworkError
import io.zalvovia.prismtouch.datasource.server.model.NoInternetError
import io.zalvovia.prismtouch.datasource.server.model.UnprocessableEntityError
import io.zalvovia.prismtouch.settings.payment.mideza.activation.repository.model.MideZaActivationRequest
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import app.util.SchedulerProvider
import mideza.MideZaActivationRepository

class MideZaActivationTransformer2(
    private val context: Context,
    private val mideZaActivationRepository: MideZaActivationRepository,
    private val baseSchedulers: SchedulerProvider,
    private val analyticsManager: AnalyticsHub
) : ObservableTransformer<PaymentAction.ActivationAction.IdsSubmitted, ScreenEffect> {
    /**
     * startWith puts Retry ahead of every submission's result, so downstream always sees Retry
     * before Skipped or an error.
     */
    override fun apply(upstream: Observable<PaymentAction.ActivationAction.IdsSubmitted>): ObservableSource<ScreenEffect> {
        // flatMap neither cancels nor queues overlapping submissions. Each one runs its own
        // request, and their effects may interleave.
        return upstream
            .flatMap { action ->
                mideZaActivationRepository
                    .submitActivation(request = action.toRequest())
                    .subscribeOn(baseSchedulers.scheduler)
                    .doOnNext {
                        // Saving comes before tracking and before Skipped is emitted, so the
                        // activation is stored by the time Skipped arrives. If saving throws, the
                        // success event is not tracked, and the exception reaches
                        // onErrorResumeNext like a request failure.
                        mideZaActivationRepository.saveActivation(it)
                        AnalyticsTracker.trackEvent(
                            mgr = analyticsManager,
                            event = "Click next button succeeded",
                            parameterPairs = hashMapOf(
                                "Event category" to "Payment method",
                                "Current screen" to "Upload identity card",
                                "Destination screen" to "Select bank account",
                                "Event source" to "Selly payment activation"
                            )
                        )
                    }
                    .map<ScreenEffect.ActivationEffect.Verification> {
                        // Every successful response maps to Skipped, whatever it contains. The
                        // explicit type lets the error branches emit the same Verification type.
                        ScreenEffect.ActivationEffect.Verification.Skipped
                    }
                    .onErrorResumeNext { it: Throwable ->
                        AnalyticsTracker.trackEvent(
                            mgr = analyticsManager,
                            event = "Click next button failed",
                            parameterPairs = hashMapOf(
                                "Event category" to "Payment method",
                                "Current screen" to "Upload identity card",
                                "Destination screen" to "Select bank account",
                                "Failed reason" to it.javaClass.simpleName,
                                "Event source" to "Selly payment activation"
                            )
                        )

                        // The branches are tried top to bottom and the first match wins. Any
                        // throwable that is not one of the four listed types becomes Expired.
                        when (it) {
                            is UnprocessableEntityError -> {
                                // The server's errorMessage is used when present. When it is null,
                                // the generic unknown-error string is used instead.
                                Observable.just<ScreenEffect.ActivationEffect.Verification>(
                                    ScreenEffect.ActivationEffect.Verification.Error.UnprocessableEntityError(
                                        it.errorMessage
                                            ?: context.getString(R.string.error_unknown)
                                    )
                                )
                            }
                            is LimitExceededError -> {
                                // Here the message is produced by the error object itself,
                                // resolved against the context.
                                Observable.just<ScreenEffect.ActivationEffect.Verification>(
                                    ScreenEffect.ActivationEffect.Verification.Error.LimitExceededError(
                                        it.getErrorMessage(
                                            context
                                        )
                                    )
                                )
                            }
                            is NoInternetError -> {
                                // NoInternetError maps to Locked and carries no message.
                                Observable.just(ScreenEffect.ActivationEffect.Verification.Error.Locked)
                            }
                            is NetworkError -> {
                                // NetworkError maps to Blocked and carries no message.
                                Observable.just(ScreenEffect.ActivationEffect.Verification.Error.Blocked)
                            }
                            else -> {
                                Observable.just(ScreenEffect.ActivationEffect.Verification.Error.Expired)
                            }
                        }
                    }
                    .startWith(ScreenEffect.ActivationEffect.Verification.Retry)
            }
    }

    /**
     * Copies ktpNumber to nik, ktpName to name and ktpPhotoFileName to idCardFileName, with no
     * checks on the values.
     */
    private fun PaymentAction.ActivationAction.IdsSubmitted.toRequest(): MideZaActivationRequest {
        return MideZaActivationRequest(
            nik = this.idsViewEntity.ktpNumber,
            name = this.idsViewEntity.ktpName,
            idCardFileName = this.idsViewEntity.ktpPhotoFileName
        )
    }
}
