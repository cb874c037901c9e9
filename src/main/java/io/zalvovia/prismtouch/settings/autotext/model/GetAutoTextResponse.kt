/*
 * Wraps a nullable list of AutoText entries as a serializable response.
 */
package io.zalvovia.prismtouch.settings.autotext.model

import io.zalvovia.prismtouch.base.model.Emptiable
import java.io.Serializable

data class GetAutoTextResponse(val shortcuts: List<AutoText>?
): Serializable, Emptiable {

    companion object {
        val empty = GetAutoTextResponse(null)
    }

    /**
     * A null list and an empty list both count as empty. Entries are not checked, so a list
     * holding only empty AutoText values is not empty.
     */
    override fun isEmpty(): Boolean = shortcuts.isNullOrEmpty()
    override fun isNotEmpty(): Boolean = !isEmpty()
}
