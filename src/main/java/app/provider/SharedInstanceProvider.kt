/*
 * Returns the ShippingCostCalculator object itself, not a new instance.
 */
package app.provider

import app.shipping2.ShippingCostCalculator

class SharedInstanceProvider {
    fun getInstance(): ShippingCostCalculator {
        return ShippingCostCalculator
    }
}
