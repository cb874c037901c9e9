/*
 * Holds shipping cost strings and two optional ShippingData lists; only shippingList decides
 * emptiness.
 */
package io.zalvovia.prismtouch.valvonex.model

import io.zalvovia.prismtouch.base.model.Emptiable

data class ShippingStatistic constructor(

    val averageShippingCost: String,

    val averageShippingCostPercentage: String,

    val topShipping: List<ShippingData>?,

    val shippingList: List<ShippingData>?

) : Emptiable {
    override fun isEmpty(): Boolean {
        return shippingList.isNullOrEmpty()
    }

    override fun isNotEmpty(): Boolean {
        return !isEmpty()
    }

    companion object {
        /**
         * isEmpty returns true for this instance because shippingList is an empty list.
         */
        val empty = ShippingStatistic("", "", arrayListOf(), arrayListOf())
    }

}
