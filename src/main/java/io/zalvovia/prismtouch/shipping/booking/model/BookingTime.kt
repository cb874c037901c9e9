/*
 * Names a time slot by start and end strings, made parcelable through kotlinx parcelize.
 */
package io.zalvovia.prismtouch.shipping.booking.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class BookingTime constructor(
    val name: String,
    val startTime: String,
    val endTime: String
) : Parcelable {
    companion object {
        /**
         * One shared instance whose three fields are all empty strings.
         */
        val empty: BookingTime = BookingTime(
                name = "",
                startTime = "",
                endTime = ""
        )
    }
}
