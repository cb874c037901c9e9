/*
 * Holds a nullable list of rates. A null list and an empty list both count as empty, so the shared
 * empty instance, with its empty list, reports empty.
 */
package io.zalvovia.prismtouch.keyboard.prismtouch.model

import io.zalvovia.prismtouch.base.model.Emptiable
import java.io.Serializable

data class ShippingCostResponse(
    val rates: List<ShippingCostDetail>?
) : Serializable, Emptiable {

    companion object {
        val empty = ShippingCostResponse(arrayListOf())
    }

    override fun isEmpty(): Boolean {
        return rates?.isEmpty() ?: true
    }

    override fun isNotEmpty(): Boolean {
        return !isEmpty()
    }
}
