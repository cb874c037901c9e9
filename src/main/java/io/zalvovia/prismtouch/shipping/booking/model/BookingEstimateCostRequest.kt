/*
 * Carries nullable inputs for a shipping cost estimate and reports whether any input is filled.
 */
package io.zalvovia.prismtouch.shipping.booking.model

import io.zalvovia.prismtouch.base.model.Emptiable
import io.zalvovia.prismtouch.settings.shipping.model.Address
import java.io.Serializable

data class BookingEstimateCostRequest(
    val destination: Address?,
    val origin: Address?,
    val provider: String?,
    val weightInGrams: String?,
    val packageDimension: BookingDimension?
) : Serializable, Emptiable {

    companion object {
        /**
         * A request with all five fields null, which isEmpty reports as empty.
         */
        val empty = BookingEstimateCostRequest(
            null,
            null,
            null,
            null,
            null
        )
    }

    override fun isEmpty(): Boolean {
        // Provider and weight count as empty when blank, so a provider of "  " alone still leaves
        // the request empty.
        return this.destination == null && this.origin == null && this.provider.isNullOrBlank() && weightInGrams.isNullOrBlank() && this.packageDimension == null
    }

    override fun isNotEmpty(): Boolean = !this.isEmpty()
}
