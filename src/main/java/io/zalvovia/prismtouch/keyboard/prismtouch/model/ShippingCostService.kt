/*
 * Describes one shipping option with nullable delivery times, price strings and a discount.
 */
package io.zalvovia.prismtouch.keyboard.prismtouch.model

import io.zalvovia.prismtouch.base.model.Emptiable
import io.zalvovia.prismtouch.dashboard.model.Discount
import java.io.Serializable

data class ShippingCostService(
    val estimatedDeliveryTimeInDays: Int?,
    val estimatedDeliveryTimeInHours: Int?,
    val name: String?,
    val basePrice: String?,
    val price: String?,
    val maxPrice: String?,
    val discount: Discount?,
) : Serializable, Emptiable {

    companion object {

        /**
         * Every field is null except discount, which uses Discount.empty instead.
         */
        val empty = ShippingCostService(null, null, null, null, null, null, Discount.empty)
    }

    override fun isEmpty(): Boolean {
        // Both name and price must be null or blank; a priced option without a name is not empty,
        // and times and discount are ignored.
        return (name.isNullOrBlank() &&
                price.isNullOrBlank())
    }

    override fun isNotEmpty(): Boolean {
        return !isEmpty()
    }
}
