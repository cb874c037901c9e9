/*
 * Holds one auto-text entry, a prefix paired with its full text and a hit count, which can be
 * serialized and tested for emptiness.
 */
package io.zalvovia.prismtouch.settings.autotext.model

import io.zalvovia.prismtouch.base.model.Emptiable
import java.io.Serializable

data class AutoText(val id: String?,
                    val prefix: String?,
                    val fullText: String?,
                    val hitNumber: Int?
) : Serializable, Emptiable {

    companion object {
        val empty = AutoText(null, null, null, null)
    }

    /**
     * An entry is empty only when both id and prefix are null or blank. fullText and hitNumber are
     * ignored, so the shared empty value is empty.
     */
    override fun isEmpty(): Boolean = id.isNullOrBlank() && prefix.isNullOrBlank()
    override fun isNotEmpty(): Boolean = !isEmpty()
}
