/*
 * Holds the booking categories configured for the paxel provider.
 */
package io.zalvovia.prismtouch.shipping.booking.model

data class BookingCategoriesConfig(
    val paxel: ProviderBookingCategories
)
