/*
 * Lists every outcome the OTP screen's transformers can emit, grouped so that verification
 * outcomes and OTP request outcomes can each be matched as a whole family.
 */
package app.verifyotp

import com.freshchat.consumer.sdk.FaqOptions
import io.zalvovia.prismtouch.login.model.LoginResponse

sealed class VerifyOtpResult {

    // Otp input related results
    sealed class InputOtp : VerifyOtpResult() {
        /**
         * Emitted first for each verification attempt, before the login call.
         */
        object Starting : InputOtp()
        /**
         * The entered code does not yet match the expected length, so nothing was sent.
         */
        object Skip : InputOtp()
        data class Succeeded(val loginResponse: LoginResponse) : InputOtp()
        data class OtpSms(val otp: String) : InputOtp()
        /**
         * Built from the exception a verification attempt ends with; null server messages arrive
         * as empty strings.
         */
        sealed class OtpVerifyError : InputOtp() {

            object OtpVerifyUnknownError : OtpVerifyError()
            object OtpVerifyNoInternetError : OtpVerifyError()
            object OtpVerifyNetworkError : OtpVerifyError()
            data class RateLimitError(val message: String) : OtpVerifyError()
            data class InvalidOtpError(val message: String) : OtpVerifyError()
        }
    }

    // Otp request related results
    sealed class OtpRequestResult : VerifyOtpResult() {
        object OtpRequestPending : OtpRequestResult()
        data class OtpRequestSucceeded(val otpLength: Int, val otpRequestTimer: Long): OtpRequestResult()

        sealed class OtpRequestError : OtpRequestResult() {
            object OtpRequestNetworkError : OtpRequestError()
            object OtpRequestServerError : OtpRequestError()
            data class OtpRequestRateLimitError(val message: String) : OtpRequestError()
            object OtpRequestOtherError : OtpRequestError()
        }
    }

    /**
     * Holds the number already formatted in international style for display.
     */
    data class Initial(val phoneNumber: String) : VerifyOtpResult()
    data class OpenHelp(val faqOptions: FaqOptions) : VerifyOtpResult()
    object Back : VerifyOtpResult()
}
