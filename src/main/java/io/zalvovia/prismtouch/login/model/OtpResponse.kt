/*
 * Result of an OTP request: the expected code length, a token and the next-step timer, all
 * nullable.
 */
package io.zalvovia.prismtouch.login.model

data class OtpResponse(
  val otpLength: Int?,
  val otpToken: String?,
  val nextState: OtpNextStateResponse?,
)
