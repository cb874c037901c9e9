/*
 * Holds one booking's courier choice, prices, insurance fee, payment type, package details, origin
 * and destination, pickup and dimensions in a mutable, serializable data class.
 */
package io.zalvovia.prismtouch.shipping.booking.model

import io.zalvovia.prismtouch.base.model.Emptiable
import io.zalvovia.prismtouch.settings.shipping.model.Address
import java.io.Serializable

data class BookingShipping constructor(
    var shippingProvider: String?,
    var shippingService: String?,
    var basePrice: Int?,
    var price: Int?,
    var insuranceFee: Int?,
    var paymentType: String?,

    // package detail

    var itemDescription: String,
    var weightInGrams: String,
    var packagePrice: String?,

    // origin and destination

    var origin: Address?,
    var originPostalCode: String?,
    var originCode: String?,
    var destination: Address?,
    var destinationPostalCode: String?,
    var destinationCode: String?,

    // pickup
    var pickup: BookingPickup?,

    // dimension
    var packageDimension: BookingDimension?,

    var itemCategories: List<String>?
) : Serializable, Emptiable {

    override fun isEmpty(): Boolean {
        return !isNotEmpty()
    }

    /**
     * Only itemDescription and weightInGrams decide this, so a booking with both empty counts as
     * empty even if provider, prices or addresses are set; one non-empty field of the two is
     * enough.
     */
    override fun isNotEmpty(): Boolean {
        return itemDescription.isNotEmpty() || weightInGrams.isNotEmpty()
    }
}
