/*
 * Bundles address text with optional provider and coordinate strings.
 */
package io.zalvovia.prismtouch.settings.shipping.model

import io.zalvovia.prismtouch.base.model.Emptiable
import java.io.Serializable

data class AddressRequest(
        val address: String?,
        val provider: String? = "",
        val latitude: String? = null,
        val longitude: String? = null,
        val userLatitude: String? = null,
        val userLongitude: String? = null
) : Serializable, Emptiable {
    /**
     * Empty if address is blank or both latitude and longitude are blank; a latitude of "1.5" with
     * null longitude still counts as not empty.
     */
    override fun isEmpty(): Boolean = address.isNullOrBlank() || (latitude.isNullOrBlank() && longitude.isNullOrBlank())

    override fun isNotEmpty(): Boolean = !isEmpty()

    companion object {
        val empty = AddressRequest(null, null, null, null, null, null)
    }
}
