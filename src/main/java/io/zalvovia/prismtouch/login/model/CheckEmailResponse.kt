/*
 * Serializable wrapper around a possibly absent User, where a null user is what makes it empty;
 * empty() builds that empty form.
 */
package io.zalvovia.prismtouch.login.model

import io.zalvovia.prismtouch.base.model.Emptiable
import io.zalvovia.prismtouch.onboarding.model.User
import java.io.Serializable

class CheckEmailResponse(val user: User?): Serializable, Emptiable {
        override fun isEmpty(): Boolean = user == null

        override fun isNotEmpty(): Boolean = !isEmpty()

        companion object {
                fun empty() = CheckEmailResponse(null)
        }
}
