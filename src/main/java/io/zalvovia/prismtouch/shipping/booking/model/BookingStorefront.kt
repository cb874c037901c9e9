/*
 * Holds a storefront's id, name and phone as a serializable record.
 */
package io.zalvovia.prismtouch.shipping.booking.model

import io.zalvovia.prismtouch.base.model.Emptiable
import java.io.Serializable

data class BookingStorefront constructor(
    var id: String,
    var name: String,
    var phone: String
) : Serializable, Emptiable {

    override fun isEmpty(): Boolean {
        return !isNotEmpty()
    }

    /**
     * The id is ignored, so only an empty name and phone make it empty.
     */
    override fun isNotEmpty(): Boolean {
        return name.isNotEmpty() || phone.isNotEmpty()
    }
}
