/*
 * Carries an optional timer length, in seconds, for the next OTP step.
 */
package io.zalvovia.prismtouch.login.model

data class OtpNextStateResponse(
  val timerInSeconds: Int?
)
