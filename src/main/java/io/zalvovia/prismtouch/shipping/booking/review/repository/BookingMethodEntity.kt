/*
 * Parcelable booking method string with optional pickup start and end times, each nullable.
 */
package io.zalvovia.prismtouch.shipping.booking.review.repository

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class BookingMethodEntity(
    val method: String,
    val startPickupTime: String?,
    val endPickupTime: String?
) : Parcelable
