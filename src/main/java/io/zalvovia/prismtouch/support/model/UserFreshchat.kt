/*
 * Serializable holder for a restore id, which counts as empty when it is null or blank; empty is
 * the shared instance with no id.
 */
package io.zalvovia.prismtouch.support.model

import io.zalvovia.prismtouch.base.model.Emptiable
import java.io.Serializable

data class UserFreshchat(val restoreId: String?) : Serializable, Emptiable {

    override fun isEmpty(): Boolean {
        // A whitespace-only id such as " " is empty too.
        return restoreId == null || restoreId.isBlank()
    }

    override fun isNotEmpty(): Boolean {
        return !isEmpty()
    }

    companion object {
        val empty = UserFreshchat(null)
    }
}
