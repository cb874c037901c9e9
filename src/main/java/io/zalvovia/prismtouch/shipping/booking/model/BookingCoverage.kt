/*
 * Lists the location strings that a provider's booking coverage includes.
 */
package io.zalvovia.prismtouch.shipping.booking.model

data class BookingCoverage(
    val locations: List<String>
)
