/*
 * Login credentials: every field defaults to null, so callers set only the fields they use.
 */
package io.zalvovia.prismtouch.login.model

import java.io.Serializable

data class LoginRequest(
  val email: String? = null,
  val password: String? = null,
  val phone: String? = null,
  val otp: String? = null,
  val otpToken: String? = null,
) : Serializable
