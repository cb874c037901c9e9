/*
 * Wraps an optional Version; it is empty only when versions is null, even if that Version itself
 * holds only nulls.
 */
package io.zalvovia.prismtouch.update.model

import io.zalvovia.prismtouch.base.model.Emptiable
import java.io.Serializable

data class VersionResponse(
    val versions: Version?
) : Emptiable, Serializable {
    override fun isEmpty(): Boolean = versions == null
    override fun isNotEmpty(): Boolean = !isEmpty()

    companion object {
        fun empty(): VersionResponse {
            return VersionResponse(null)
        }
    }
}
