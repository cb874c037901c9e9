/*
 * A sealed set of events from the OTP screen. All events except EmptyOtpEvent and ClickHelpEvent
 * carry the country code and phone number as separate strings.
 */
package app.login.flow2

sealed class OtpEvent {
	data class InitialEvent(val countryCode: String, val phoneNumber: String) : OtpEvent()
	/**
	 * Pairs the entered code with the number it was sent to.
	 */
	data class InputOtpEvent(val otp: String, val countryCode: String, val phoneNumber: String) : OtpEvent()
	object EmptyOtpEvent : OtpEvent()
	data class ClickBackEvent(val countryCode: String, val phoneNumber: String) : OtpEvent()
	data class ClickHelpEvent(val title: String) : OtpEvent()
	data class ClickResendOtpEvent(val countryCode: String, val phoneNumber: String) : OtpEvent()
	data class RequestOtpInitialEvent(val countryCode: String, val phoneNumber: String) : OtpEvent()
}
