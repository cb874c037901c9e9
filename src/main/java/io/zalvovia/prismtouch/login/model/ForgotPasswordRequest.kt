/*
 * Serializable request holding the email, possibly null, for a password reset.
 */
package io.zalvovia.prismtouch.login.model

import java.io.Serializable

data class ForgotPasswordRequest(
        val email: String?
) : Serializable
