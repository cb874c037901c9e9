/*
 * Parcelable address holding one string, kotaKabupaten, used as both booking ends.
 */
package io.zalvovia.prismtouch.shipping.booking.review.repository

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class BookingAddressRequestV2(val kotaKabupaten: String) : Parcelable
