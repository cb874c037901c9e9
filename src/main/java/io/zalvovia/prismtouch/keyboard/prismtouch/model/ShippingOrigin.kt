/*
 * Wraps an optional origin address that counts as empty when it is null, empty or only whitespace.
 */
package io.zalvovia.prismtouch.keyboard.prismtouch.model

import io.zalvovia.prismtouch.base.model.Emptiable
import java.io.Serializable

data class ShippingOrigin(val address: String?) : Serializable, Emptiable {

    override fun isEmpty(): Boolean = address.isNullOrBlank()

    companion object {
        // Always returns the same shared instance whose address is null.
        val empty: ShippingOrigin
            get() = emptyOrigin
        private val emptyOrigin = ShippingOrigin(null)
    }

}
