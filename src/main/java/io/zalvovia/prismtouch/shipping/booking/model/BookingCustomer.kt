/*
 * A serializable customer with channel, name and phone. It counts as non-empty when name or phone
 * has text, whatever the channel holds.
 */
package io.zalvovia.prismtouch.shipping.booking.model

import io.zalvovia.prismtouch.base.model.Emptiable
import java.io.Serializable

data class BookingCustomer (
    var channel: String?,

    var name: String?,
    var phone: String?

): Serializable, Emptiable {

    override fun isEmpty(): Boolean {
        return !isNotEmpty()
    }

    override fun isNotEmpty(): Boolean {
        return !name.isNullOrEmpty() || !phone.isNullOrEmpty()
    }
}
