/*
 * Verifies entered OTP codes. A code is sent for login only once its length equals the length the
 * repository expects; otherwise Skip is emitted. A login response is saved and then passed to the
 * data loader, and whatever the loader emits becomes a Succeeded result. Failures are logged to
 * analytics and turned into typed error results, so the returned stream does not error when an
 * attempt fails.
 */
package app.verifyotp

import analytics3.AnalyticsHub
import app.util.PhoneNumberFormatter
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import io.zalvovia.prismtouch.datasource.server.model.LoginBadRequestError
import io.zalvovia.prismtouch.datasource.server.model.LoginLimitExceededError
import io.zalvovia.prismtouch.datasource.server.model.NetworkError
import io.zalvovia.prismtouch.datasource.server.model.NoInternetError
import io.zalvovia.prismtouch.login.data.LoginDataSaver
import login.auth.AuthRepository
import login.preload.LoginDataCoordinator
import io.reactivex.schedulers.Schedulers
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class VerifyOtpTransformer(
        private val analyticsManager: AnalyticsHub,
        private val verifyOtpRepository: AuthRepository,
        private val loginDataSaver: LoginDataSaver,
        private val loginDataLoader: LoginDataCoordinator,
        private val phoneUtils: PhoneNumberFormatter,
) : ObservableTransformer<VerifyOtpAction.InputOtp, VerifyOtpResult.InputOtp> {
    override fun apply(upstream: Observable<VerifyOtpAction.InputOtp>): ObservableSource<VerifyOtpResult.InputOtp> {
        // flatMap merges each attempt's stream, so two complete codes entered quickly both run and
        // their results may interleave.
        return upstream.flatMap {
            otpInput -> handleInputOtp(otpInput)
        }
    }

    private fun handleInputOtp(otpInput: VerifyOtpAction.InputOtp): ObservableSource<VerifyOtpResult.InputOtp> {
        val currentOtpLength = otpInput.otp.length
        // Example with an expected length of 6: 1234 gives Skip and 123456 starts verification. A
        // null expected length skips every input.
        val loginOtpResponseLength = verifyOtpRepository.otpResponse.otpLength
        // Verify only once the entered OTP has the expected length
        return if (loginOtpResponseLength != null && currentOtpLength == loginOtpResponseLength) {
            val phone = phoneUtils.formatPhoneNumber(otpInput.countryCode, otpInput.phoneNumber, PhoneNumberUtil.PhoneNumberFormat.E164)
            verifyOtp(otpInput.otp, phone)
        } else {
            Observable.just(VerifyOtpResult.InputOtp.Skip)
        }
    }

    /**
     * Each attempt emits Starting first, then either Succeeded items or one error result.
     */
    private fun verifyOtp(otp: String, phone: String): Observable<VerifyOtpResult.InputOtp> {
        // The login call is subscribed on the io scheduler.
        return verifyOtpRepository.login(otp, phone)
                .subscribeOn(Schedulers.io())
                .doOnNext {
                    // Saving happens before loading; if either step throws, the error handling
                    // below takes over.
                    loginDataSaver.saveLoginData(it)
                }
                .flatMap {
                    loginDataLoader.loadLoginData(it)
                }
                .map {
                    // The cast widens the type so the error branch can supply other InputOtp
                    // results.
                    VerifyOtpResult.InputOtp.Succeeded(it) as VerifyOtpResult.InputOtp
                }
                .onErrorResumeNext { throwable: Throwable ->
                    trackLoginFailure(throwable, phone)

                    // Branches are tried in order, so NoInternetError wins over NetworkError when
                    // a type would match both.
                    val result: VerifyOtpResult.InputOtp = when (throwable) {
                        is NoInternetError -> VerifyOtpResult.InputOtp.OtpVerifyError.OtpVerifyNoInternetError
                        is NetworkError -> VerifyOtpResult.InputOtp.OtpVerifyError.OtpVerifyNetworkError
                        is LoginLimitExceededError -> VerifyOtpResult.InputOtp.OtpVerifyError.RateLimitError(throwable.errorMessage.orEmpty())
                        is LoginBadRequestError -> VerifyOtpResult.InputOtp.OtpVerifyError.InvalidOtpError(throwable.errorMessage.orEmpty())
                        else -> VerifyOtpResult.InputOtp.OtpVerifyError.OtpVerifyUnknownError
                    }

                    Observable.just(result)
                }
                .startWith(VerifyOtpResult.InputOtp.Starting)
    }

    private fun trackLoginFailure(throwable: Throwable, phone: String) {
        val errorType = throwable::class.java.simpleName

        analyticsManager.trackEvent("Login failed", mapOf(
                "Event category" to "Session",
                "Failed reason" to errorType,
                "Social network type" to "PHONE",
                "Phone number" to phone,
                "Fast login" to false,
        ))
    }
}
