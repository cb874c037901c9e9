/*
 * Parcelable booking request naming provider, service and handover type, with origin and
 * destination addresses, both prices as strings, and an insurance flag.
 */
package io.zalvovia.prismtouch.shipping.booking.review.repository

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class BookingRequestV2(
    val provider: String,
    val service: String,
    val handoverType: String,
    val origin: BookingAddressRequestV2,
    val destination: BookingAddressRequestV2,
    val basePrice: String,
    val packagePrice: String,
    val includeInsurance: Boolean
) : Parcelable
