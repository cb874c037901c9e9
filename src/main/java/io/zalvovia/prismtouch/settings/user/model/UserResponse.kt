/*
 * Generic wrapper around a possibly null user payload. It is empty exactly when the payload is
 * null, whatever that payload itself contains.
 */
package io.zalvovia.prismtouch.settings.user.model

import io.zalvovia.prismtouch.base.model.Emptiable

data class UserResponse<T>(val user: T?) : Emptiable {
    override fun isEmpty(): Boolean = user == null
    override fun isNotEmpty() = !isEmpty()

    companion object {
        val empty: UserResponse<Any?> = UserResponse(null)
    }
}
