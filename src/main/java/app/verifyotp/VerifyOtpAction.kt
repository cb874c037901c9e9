/*
 * Lists every input the OTP verification screen can send. All but the help and retry actions carry
 * the country code and raw number, which each transformer formats as it needs.
 */
package app.verifyotp

sealed class VerifyOtpAction {
    data class InputOtp(val otp: String, val countryCode: String, val phoneNumber: String) : VerifyOtpAction()
    data class RequestOtp(val countryCode: String, val phoneNumber: String) : VerifyOtpAction()
    object VerifyOtpRetryAction : VerifyOtpAction()
    data class Initial(val countryCode: String, val phoneNumber: String) : VerifyOtpAction()
    data class Back(val countryCode: String, val phoneNumber: String) : VerifyOtpAction()
    data class OpenHelp(val title: String) : VerifyOtpAction()
}
