package app.login.flow2

import com.freshchat.consumer.sdk.FaqOptions
import io.zalvovia.prismtouch.login.model.LoginResponse
import mvi.BookingReviewItem

/**
 * The OTP and login-flow states share this one sealed root, so an exhaustive `when` over
 * LoginState must handle both branches.
 */
sealed class LoginState : BookingReviewItem {

	object LoginIdleState : LoginState()
	object DismissedState : LoginState()

	/**
	 * phoneNumber defaults to an empty string when no number is given.
	 */
	data class Initial(
		val phoneNumber: String = "",
	) : LoginState()

	data class OpenHelp(val faqOptions: FaqOptions) : LoginState()

	sealed class OtpState : LoginState() {
		object OtpIdleState : OtpState()
		data class Succeeded(val otpLength: Int, val otpRequestTimer: Long) : OtpState()

		sealed class OtpFailureState : OtpState() {
			object OtpUnknownErrorState : OtpFailureState()
			object OtpExpiredState : OtpFailureState()
			object OtpInvalidState : OtpFailureState()
			/**
			 * Shares its name with LoginFlowFailureState.RateLimitError. Qualify the name so the
			 * intended class is matched.
			 */
			data class RateLimitError(val message: String) : OtpFailureState()
		}
	}

	sealed class LoginFlowState : LoginState() {
		object LoginFlowIdleState : LoginFlowState()

		sealed class LoginFlowFailureState : LoginFlowState() {
			object LoginFlowNetworkErrorState : LoginFlowFailureState()
			object LoginFlowOtpExpiredState : LoginFlowFailureState()
			data class InvalidOtpError(val message: String) : LoginFlowFailureState()
			object LoginFlowUnknownErrorState : LoginFlowFailureState()
			data class RateLimitError(val message: String) : LoginFlowFailureState()
		}

		data class Succeeded(val loginResponse: LoginResponse) : LoginFlowState()
		data class OtpSms(val otp: String) : LoginFlowState()
		object LoginFlowPendingState : LoginFlowState()
	}
}
