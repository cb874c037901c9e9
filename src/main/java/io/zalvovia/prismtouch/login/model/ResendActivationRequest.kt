/*
 * Serializable request that carries only the email address used to resend activation.
 */
package io.zalvovia.prismtouch.login.model

import java.io.Serializable

data class ResendActivationRequest constructor(val email: String?) : Serializable
