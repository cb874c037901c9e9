/*
 * Wraps an optional list of admin users; isEmpty is true for a null list and for an empty one, and
 * the shared empty instance holds null.
 */
package io.zalvovia.prismtouch.admin.model

import io.zalvovia.prismtouch.base.model.Emptiable
import io.zalvovia.prismtouch.onboarding.model.User
import java.io.Serializable

data class AdminsResponse(
        val admins: List<User>?
): Serializable, Emptiable {

    override fun isEmpty(): Boolean {
        return admins?.isEmpty() ?: true
    }

    companion object {
        val empty = AdminsResponse(admins = null)
    }

}
