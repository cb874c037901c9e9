/*
 * Holds one customer's display fields as non-null strings plus a numeric amount, with an all-blank
 * instance serving as the empty value.
 */
package io.zalvovia.prismtouch.customer.list.model

import io.zalvovia.prismtouch.base.model.Emptiable
import java.io.Serializable

class CustomerViewModel(
    val id: String,
    val name: String,
    val contact: String,
    val channel: String,
    val amount: Double,
) : Emptiable, Serializable {
    override fun isEmpty(): Boolean {
        // Every string must be "" and amount exactly 0.0, so a customer with a name but a zero
        // amount is still non-empty.
        return id.isEmpty() && name.isEmpty()
                && contact.isEmpty()
                && channel.isEmpty()
                && amount == 0.0
    }

    override fun isNotEmpty(): Boolean = !isEmpty()

    companion object {
        // Each call builds a new instance, and as a plain class two empties are not ==.
        fun empty() = CustomerViewModel(
            "", "",
            "",
            "", 0.0
        )
    }
}
