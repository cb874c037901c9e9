/*
 * Wraps a list of addresses; a null list and an empty list both count as empty.
 */
package io.zalvovia.prismtouch.settings.shipping.model

import io.zalvovia.prismtouch.base.model.Emptiable
import java.io.Serializable

data class AddressResponse(
    val address: List<Address>?
) : Serializable, Emptiable {
    override fun isEmpty(): Boolean = address?.isEmpty() ?: true

    override fun isNotEmpty(): Boolean = !isEmpty()

    companion object {
        val empty = AddressResponse(arrayListOf())
    }
}
