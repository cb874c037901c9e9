/*
 * When the benefits page URL loads, fetches the activation record and maps it to a
 * HelpEffect.Failure state. Each UrlLoaded action starts one repository fetch, which emits Retry
 * first. It then emits either a state chosen from the record's status or, on error, a failure
 * effect chosen by error type. Successful opens are tracked in analytics with the action's source.
 */
package app.payment.flow

import app.payment.flow.PaymentAction.LearnMoreAction
import app.payment.flow.ScreenEffect.HelpEffect
import app.payment.flow.ScreenEffect.HelpEffect.Failure.Retry
import app.payment.flow.ScreenEffect.HelpEffect.Failure.ServerFailure.*
import android.content.Context
import app.util.SchedulerProvider
import analytics3.AnalyticsHub
import io.zalvovia.prismtouch.datasource.server.model.NetworkError
import io.zalvovia.prismtouch.datasource.server.model.NoInternetError
import io.zalvovia.prismtouch.datasource.server.model.UnprocessableEntityError
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.settings.payment.mideza.activation.repository.model.MideZaActivation
import io.zalvovia.prismtouch.settings.payment.mideza.activation.repository.model.Status
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import mideza.MideZaActivationRepository

class MideZaActivationProcessor(
        private val context: Context,
        private val mideZaActivationRepository: MideZaActivationRepository,
        private val baseSchedulers: SchedulerProvider,
        private val analyticsManager: AnalyticsHub
) : ObservableTransformer<LearnMoreAction.UrlLoaded, HelpEffect.Failure> {
    override fun apply(upstream: Observable<LearnMoreAction.UrlLoaded>) =
            upstream.flatMap(this::fetchActivationState)

    /**
     * flatMap runs the fetches for overlapping actions independently, so their results can
     * interleave. An error is turned into one effect, which keeps the merged screen stream alive.
     * Example: an IN_PROGRESS record with an invalid KTP emits Retry, then KtpInvalidState, and
     * tracks one event.
     */
    private fun fetchActivationState(urlLoaded: LearnMoreAction.UrlLoaded) =
            mideZaActivationRepository.fetchActivation()
                    .subscribeOn(baseSchedulers.scheduler)
                    .map { activation -> mapActivationStatus(urlLoaded, activation) }
                    .onErrorResumeNext { error: Throwable -> mapActivationError(error) }
                    .startWith(Retry)

    /**
     * Analytics fires for IN_PROGRESS and for any unlisted status, which also maps to
     * KtpInvalidState. APPROVED and BANNED map to their own states without tracking.
     */
    private fun mapActivationStatus(
            action: LearnMoreAction.UrlLoaded,
            activation: MideZaActivation
    ) = when (activation.status) {
        Status.IN_PROGRESS -> {
            trackOpenSucceeded(action.source)
            if (activation.ktp.isValid) {
                KtpValidState
            } else {
                KtpInvalidState
            }
        }
        Status.APPROVED -> ApprovedState
        Status.BANNED -> BannedState
        else -> KtpInvalidState.apply { trackOpenSucceeded(action.source) }
    }

    /**
     * The is check matches the imported server error class, while the emitted value is the
     * ServerFailure type with the same name. A null message falls back to the error_unknown
     * string. Offline, Timeout and Unauthorized come from the ServerFailure wildcard import, and
     * any unrecognized error becomes Unauthorized.
     */
    private fun mapActivationError(it: Throwable) = when (it) {
        is UnprocessableEntityError -> HelpEffect.Failure.ServerFailure.UnprocessableEntityError(it.errorMessage
                ?: context.getString(R.string.error_unknown))
        is NetworkError -> Offline
        is NoInternetError -> Timeout
        else -> Unauthorized
    }.let { Observable.just<HelpEffect.Failure>(it) }

    private fun trackOpenSucceeded(source: String) {
        analyticsManager.trackEvent("Open vendora payment benefits succeeded", mapOf(
                "Event category" to "Payment method",
                "Event source" to source,
                "First time" to "True"
        ))
    }
}
