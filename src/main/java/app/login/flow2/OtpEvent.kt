package app.login.flow2

/**
 * Every event except EmptyOtp and ClickHelp repeats the phone details.
 */
sealed class OtpEvent {
	data class Initial(val countryCode: String, val phoneNumber: String) : OtpEvent()
	data class InputOtp(val otp: String, val countryCode: String, val phoneNumber: String) : OtpEvent()
	/**
	 * Carries no data. Most other events carry the country code and phone number.
	 */
	object EmptyOtp : OtpEvent()
	data class ClickBack(val countryCode: String, val phoneNumber: String) : OtpEvent()
	data class ClickHelp(val title: String) : OtpEvent()
	data class ClickResendOtp(val countryCode: String, val phoneNumber: String) : OtpEvent()
	data class RequestOtpInitial(val countryCode: String, val phoneNumber: String) : OtpEvent()
}
