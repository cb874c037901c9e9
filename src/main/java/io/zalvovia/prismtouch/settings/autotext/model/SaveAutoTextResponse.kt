/*
 * Wraps a single nullable AutoText as a serializable response.
 */
package io.zalvovia.prismtouch.settings.autotext.model

import io.zalvovia.prismtouch.base.model.Emptiable
import java.io.Serializable

class SaveAutoTextResponse(val shortcut: AutoText?
) : Serializable, Emptiable {

    /**
     * A null shortcut counts as empty; otherwise the AutoText's own id-and-prefix rule decides.
     */
    override fun isEmpty(): Boolean = shortcut?.isEmpty() ?: true
    override fun isNotEmpty(): Boolean = !isEmpty()
}
