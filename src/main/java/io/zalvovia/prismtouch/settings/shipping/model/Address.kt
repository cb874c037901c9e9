/*
 * Holds one serializable address record whose emptiness rests only on its id.
 */
package io.zalvovia.prismtouch.settings.shipping.model

import io.zalvovia.prismtouch.base.model.Emptiable
import java.io.Serializable

data class Address(
        val id: String?,
        val address: String?,
        val coordinates: Coordinates?,
        val kotaKabupaten: String?,
        val kecamatan: String?,
        val desaKelurahan: String?,
        val provinsi: String?,
        val numOfExist: String?,
        val fromMap: Boolean? = false,
        val zipCode: String? = "",
        val rawAddress: String? = "",
        val name: String? = ""
) : Serializable, Emptiable {
        /**
         * A null or whitespace id means empty, whatever the other fields hold.
         */
        override fun isEmpty(): Boolean = id.isNullOrBlank()

        override fun isNotEmpty(): Boolean = !isEmpty()

        companion object {
                // Its null id makes isEmpty true; zipCode and rawAddress keep their default
                // values.
                val empty = Address(null, null, null, null, null, null, null, null, name = null)
        }
}
