/*
 * Serializable request body holding a new password, which may be null.
 */
package io.zalvovia.prismtouch.settings.user.model

import java.io.Serializable

data class ChangePasswordRequest(val password: String?) : Serializable {}
