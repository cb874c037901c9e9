/*
 * Describes a logged-in account with its tokens, storefront, role and phone. Emptiness depends
 * only on id, so a response without an id counts as empty, whatever else it holds.
 */
package io.zalvovia.prismtouch.login.model

import io.zalvovia.prismtouch.base.model.Emptiable
import io.zalvovia.prismtouch.onboarding.model.Phone
import io.zalvovia.prismtouch.onboarding.model.Storefront
import java.io.Serializable

data class LoginResponse(
  val id: String?,
  val name: String?,
  val username: String?,
  val email: String?,
  val picture: String?,
  val socnetType: String?,
  val accessToken: String?,
  val storefront: Storefront?,
  val role: Int?,
  val phone: Phone?,
  val firstLogin: Boolean = false,
  val refreshToken: String?,
  val emailVerified: Boolean?,
  val phoneVerified: Boolean?,
) : Emptiable, Serializable {
  /**
   * isNullOrEmpty is true for null and "" but not for whitespace, so an id of " " counts as not
   * empty.
   */
  override fun isEmpty(): Boolean {
    return id.isNullOrEmpty()
  }

  override fun isNotEmpty(): Boolean {
    return !isEmpty()
  }

  companion object {
    /**
     * Shared instance with a null id, so isEmpty() is true; firstLogin is passed as false,
     * matching its default.
     */
    val empty: LoginResponse = LoginResponse(
      null, null, null, null,	null, null, null, null, null,
      null, false, null, null, null
    )
  }
}
