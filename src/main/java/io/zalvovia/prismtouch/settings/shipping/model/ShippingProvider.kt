/*
 * Holds code, enabled flag and name as mutable properties, so equals and hashCode follow
 * reassignment.
 */
package io.zalvovia.prismtouch.settings.shipping.model

import io.zalvovia.prismtouch.base.model.Emptiable
import java.io.Serializable

data class ShippingProvider(
        var code: String?,
        var enabled: Boolean?,
        var name: String?
) : Serializable, Emptiable {
        /**
         * Empty only when all three are unset; enabled = false alone makes it not empty.
         */
        override fun isEmpty(): Boolean = (name.isNullOrEmpty() && code.isNullOrEmpty() && enabled == null)

        override fun isNotEmpty(): Boolean = !isEmpty()

        companion object {
                val empty = ShippingProvider(null, null, null)
        }
}
