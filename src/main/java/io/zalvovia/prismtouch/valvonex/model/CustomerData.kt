package io.zalvovia.prismtouch.valvonex.model

import io.zalvovia.prismtouch.base.model.Emptiable
import app.util.StringUtils2

data class CustomerData(
    val channel: String?,
    val contact: String,
    val count: String,
    val customerId: String,
    val grandTotal: String,
    val name: String,
    val totalItem: String
) : Emptiable {
    // A missing (null) channel counts as not empty
    override fun isEmpty(): Boolean = channel != null && StringUtils2.isBlank(channel) &&
            StringUtils2.isBlank(contact) &&
            StringUtils2.isBlank(name) &&
            StringUtils2.isBlank(customerId)

    override fun isNotEmpty(): Boolean = !isEmpty()


    companion object {
        // Channel is blank but non-null here, so this counts as empty; count, grandTotal and
        // totalItem never affect emptiness.
        val empty = CustomerData("", "", "", "", "", "", "")
    }
}
