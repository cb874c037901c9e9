/*
 * Asks for an OTP; the phone number and country code are both required and non-null.
 */
package io.zalvovia.prismtouch.login.model

data class OtpRequest(
  val phoneNumber: String,
  val countryCode: String,
)
