/*
 * Wraps one optional Address; emptiness tests only whether it is null, so a wrapped Address.empty
 * still counts as not empty.
 */
package io.zalvovia.prismtouch.settings.shipping.model

import io.zalvovia.prismtouch.base.model.Emptiable
import java.io.Serializable

data class ShippingOriginAddress(
        val address: Address?
) : Serializable, Emptiable {
        override fun isEmpty(): Boolean = address == null

        override fun isNotEmpty(): Boolean = !isEmpty()

        companion object {
                val empty = ShippingOriginAddress(null)
        }
}
