/*
 * Describes one customer's channel, contact, counts and grand total as strings; emptiness is
 * judged only from the identifying fields.
 */
package io.zalvovia.prismtouch.valvonex.model

import io.zalvovia.prismtouch.base.model.Emptiable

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
    override fun isEmpty(): Boolean = channel != null && channel.isBlank() &&
            contact.isBlank() &&
            name.isBlank() &&
            customerId.isBlank()

    /**
     * The counts and totals play no part in either check.
     */
    override fun isNotEmpty(): Boolean = !isEmpty()


    companion object {
        // The channel here is a blank string rather than null, so isEmpty returns true for this
        // instance.
        val empty = CustomerData("", "", "", "", "", "", "")
    }
}
