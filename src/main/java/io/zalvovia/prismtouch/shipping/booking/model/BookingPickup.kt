/*
 * Holds a booking's pickup time as mutable, nullable, serializable text.
 */
package io.zalvovia.prismtouch.shipping.booking.model

import java.io.Serializable

data class BookingPickup(
    var pickupTime: String? = null
) : Serializable
