/*
 * Serializable holder for a reason text that also reports whether it is empty.
 */
package io.zalvovia.prismtouch.settings.user.model

import io.zalvovia.prismtouch.base.model.Emptiable
import java.io.Serializable

data class Reason(val reason: String?) : Serializable, Emptiable {
    /**
     * Whitespace-only text counts as empty, so Reason("  ").isNotEmpty() is false.
     */
    override fun isEmpty(): Boolean = reason == null || reason.isBlank()
    override fun isNotEmpty(): Boolean = !isEmpty()

    companion object {
        val empty = Reason(null)
    }
}
