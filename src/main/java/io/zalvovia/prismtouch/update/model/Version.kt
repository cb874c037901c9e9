/*
 * Holds a nullable current and minimum version code; it counts as empty only when both are null,
 * as empty() builds it.
 */
package io.zalvovia.prismtouch.update.model

import io.zalvovia.prismtouch.base.model.Emptiable
import java.io.Serializable

data class Version(
    val current: Int?,
    val minimum: Int?
) : Emptiable, Serializable {
    override fun isEmpty(): Boolean = current == null && minimum == null
    override fun isNotEmpty(): Boolean = !isEmpty()

    companion object {
        fun empty(): Version {
            return Version(null, null)
        }
    }
}
