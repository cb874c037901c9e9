/*
 * Sign-up data; every field is nullable except businessCategory, which must be given as a non-null
 * string.
 */
package io.zalvovia.prismtouch.login.model

import io.zalvovia.prismtouch.onboarding.model.Phone
import java.io.Serializable

data class RegisterRequest (
  val email: String?,
  val password: String?,
  val name: String?,
  val socnetType: String?,
  val phone: Phone?,
  val storefrontName: String?,
  val referrer: String?,
  val businessCategory: String,
) : Serializable
