/*
 * Handles OTP request actions by calling the repository and converting its reply into results for
 * the screen. Each request first emits OtpRequestPending, then either OtpRequestSucceeded with the
 * code length and resend timer, or one OtpRequestError chosen by exception type. A failure
 * therefore ends that request's stream normally instead of erroring. Both outcomes are sent to
 * analytics with the phone number in E.164 form.
 */
package app.verifyotp

import analytics3.AnalyticsHub
import login.auth.AuthRepository
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import io.zalvovia.prismtouch.datasource.server.model.LoginLimitExceededError
import io.zalvovia.prismtouch.datasource.server.model.NetworkError
import io.zalvovia.prismtouch.datasource.server.model.NoInternetError
import io.zalvovia.prismtouch.login.model.OtpResponse
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import app.util.PhoneNumberFormatter
import app.verifyotp.VerifyOtpResult.OtpRequestResult
import app.verifyotp.VerifyOtpResult.OtpRequestResult.OtpRequestError
import app.verifyotp.VerifyOtpResult.OtpRequestResult.OtpRequestPending
import app.verifyotp.VerifyOtpResult.OtpRequestResult.OtpRequestSucceeded

class RequestOtpProcessor(
    private val analyticsManager: AnalyticsHub,
    private val verifyOtpRepository: AuthRepository,
    private val phoneUtils: PhoneNumberFormatter
) :
    ObservableTransformer<VerifyOtpAction.RequestOtp, VerifyOtpResult> {

    /**
     * flatMap lets several requests run at once, so a new request does not cancel one still in
     * flight, unlike the switchMap used for SMS reading.
     */
    override fun apply(upstream: Observable<VerifyOtpAction.RequestOtp>): ObservableSource<VerifyOtpResult> =
        upstream.flatMap(this::requestOtp)

    private fun requestOtp(requestAction: VerifyOtpAction.RequestOtp): Observable<VerifyOtpResult.OtpRequestResult> {

        // The E.164 form is used only for analytics; the repository receives the raw country code
        // and number.
        val formattedPhoneNumber = phoneUtils.formatPhoneNumber(
            requestAction.countryCode, requestAction.phoneNumber,
            PhoneNumberUtil.PhoneNumberFormat.E164
        )

        return verifyOtpRepository.requestOtp(requestAction.countryCode, requestAction.phoneNumber)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .map(this::toOtpState)
            .doOnNext {
                // Logged once for each reply the repository emits, after it is mapped to a result.
                logRequestSucceeded(formattedPhoneNumber)
            }
            .onErrorResumeNext { throwable: Throwable ->
                logRequestFailed(throwable, formattedPhoneNumber)
                // when picks the first matching branch, so NoInternetError is tested before
                // NetworkError; a rate-limit error without a message carries an empty string.
                Observable.just(
                    when (throwable) {
                        is NoInternetError -> OtpRequestError.OtpRequestNetworkError
                        is NetworkError -> OtpRequestError.OtpRequestOtherError
                        is LoginLimitExceededError -> OtpRequestError.OtpRequestRateLimitError(throwable.errorMessage.orEmpty())
                        else -> OtpRequestError.OtpRequestServerError
                    }
                )
            }
            .startWith(OtpRequestPending)
    }

    /**
     * Missing fields fall back to a 4-digit code and a 30-second timer, and the timer is converted
     * to milliseconds, e.g. timerInSeconds 45 gives 45000.
     */
    private fun toOtpState(it: OtpResponse): OtpRequestResult =
        OtpRequestSucceeded(
            it.otpLength ?: 4,
            (it.nextState?.timerInSeconds ?: 30) * 1000L
        )

    fun logRequestSucceeded(formattedPhoneNumber: String) {
        analyticsManager.trackEvent(
            event = "Request OTP succeeded",
            properties = mapOf(
                "Event category" to "User",
                "Phone number" to formattedPhoneNumber
            )
        )
    }

    fun logRequestFailed(it: Throwable, formattedPhoneNumber: String) {
        analyticsManager.trackEvent(
            event = "Request OTP failed",
            properties = mapOf(
                "Event category" to "User",
                "Failed reason" to it.javaClass.simpleName,
                "Phone number" to formattedPhoneNumber
            )
        )
    }

}
