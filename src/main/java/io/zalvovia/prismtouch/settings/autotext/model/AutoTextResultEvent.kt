/*
 * Holds a result as an id, a shortcut and a message, and can be serialized and tested for
 * emptiness.
 */
package io.zalvovia.prismtouch.settings.autotext.model

import io.zalvovia.prismtouch.base.model.Emptiable
import java.io.Serializable

data class AutoTextResultEvent(val id: String,
                               val shortcut: String,
                               val message: String
) : Serializable, Emptiable {

    /**
     * The id is ignored here, so an event with an id but a blank shortcut and a blank message
     * still counts as empty.
     */
    override fun isEmpty(): Boolean = shortcut.isBlank() && message.isBlank()
    override fun isNotEmpty(): Boolean = !isEmpty()
}
