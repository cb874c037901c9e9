/*
 * Lists the login screen's view states as a sealed hierarchy of MviViewState. The OTP request
 * states and the login flow states sit in their own sealed branches, each with a nested failure
 * branch, so a when over any branch must cover all of its cases.
 */
package app.login.flow2

import com.freshchat.consumer.sdk.FaqOptions
import io.zalvovia.prismtouch.login.model.LoginResponse
import mvi.MviViewState

sealed class LoginState : MviViewState {

	object LoginIdleState : LoginState()
	object DismissedState : LoginState()

	/**
	 * InitialState() with no argument carries an empty phoneNumber.
	 */
	data class InitialState(
		val phoneNumber: String = "",
	) : LoginState()

	data class OpenHelpState(val faqOptions: FaqOptions) : LoginState()

	sealed class OtpState : LoginState() {
		object OtpIdleState : OtpState()
		/**
		 * Carries the expected OTP length and a Long timer value for the sent request.
		 */
		data class OtpSentState(val otpLength: Int, val otpRequestTimer: Long) : OtpState()

		sealed class OtpFailureState : OtpState() {
			object OtpUnknownErrorState : OtpFailureState()
			object OtpNetworkErrorState : OtpFailureState()
			object OtpNoInternetState : OtpFailureState()
			data class OtpRateLimitedState(val message: String) : OtpFailureState()
		}
	}

	sealed class LoginFlowState : LoginState() {
		object LoginFlowIdleState : LoginFlowState()

		/**
		 * Failures share this parent so the screen can match them as one group. Only the
		 * invalid-OTP and rate-limited cases carry a message.
		 */
		sealed class LoginFlowFailureState : LoginFlowState() {
			object LoginFlowNetworkErrorState : LoginFlowFailureState()
			object LoginFlowNoInternetState : LoginFlowFailureState()
			data class LoginFlowInvalidOtpState(val message: String) : LoginFlowFailureState()
			object LoginFlowUnknownErrorState : LoginFlowFailureState()
			data class LoginFlowRateLimitedState(val message: String) : LoginFlowFailureState()
		}

		data class LoginFlowSucceededState(val loginResponse: LoginResponse) : LoginFlowState()
		data class LoginFlowOtpSmsState(val otp: String) : LoginFlowState()
		object LoginFlowPendingState : LoginFlowState()
	}
}
