/*
 * Groups one ProviderBookingTime for each of six named couriers into a single Serializable value.
 */
package io.zalvovia.prismtouch.shipping.booking.model

import java.io.Serializable

data class BookingTimeConfig(
    val gosend: ProviderBookingTime,
    val sicepat: ProviderBookingTime,
    val paxel: ProviderBookingTime,
    val grab: ProviderBookingTime,
    val jne: ProviderBookingTime,
    val jnt: ProviderBookingTime
): Serializable
