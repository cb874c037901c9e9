package io.zalvovia.prismtouch.update.model

import io.zalvovia.prismtouch.base.model.Emptiable
import java.io.Serializable

data class VersionResponse(
    val versions: Version?
) : Emptiable, Serializable {
    /**
     * Depends only on `versions` being null, not on whether that Version is empty.
     */
    override val isEmpty: Boolean
        get() = versions == null
    override val isNotEmpty: Boolean
        get() = !isEmpty

    companion object {
        fun empty(): VersionResponse {
            return VersionResponse(null)
        }
    }
}
