/*
 * Serializable holder of the dimension settings for the paxel and grab providers.
 */
package io.zalvovia.prismtouch.shipping.booking.model

import java.io.Serializable

class BookingDimensionConfig(
        val paxel: ProviderBookingDimension,
        val grab: ProviderBookingDimension
): Serializable
