/*
 * Serializable pair of a username and a phone, whose emptiness depends only on the username.
 */
package io.zalvovia.prismtouch.settings.user.model

import io.zalvovia.prismtouch.base.model.Emptiable
import io.zalvovia.prismtouch.onboarding.model.Phone
import java.io.Serializable

class UserViewModel : Serializable, Emptiable {
    val username: String?

    val phone: Phone?

    constructor(username: String?, phone: Phone?) {
        this.username = username
        this.phone = phone
    }

    override fun isEmpty(): Boolean {
        // A phone alone does not make it non-empty: UserViewModel(" ", phone).isEmpty() is true.
        return username == null || username.isBlank()
    }

    override fun isNotEmpty(): Boolean {
        return !isEmpty()
    }

    companion object {
        val empty = UserViewModel(null, null)
    }
}
