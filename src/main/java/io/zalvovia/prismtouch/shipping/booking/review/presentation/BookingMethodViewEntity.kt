/*
 * Carries a title and subtitle across Android Parcel boundaries by writing both strings in a fixed
 * order, which the nested creator reads back in that same order.
 */
package io.zalvovia.prismtouch.shipping.booking.review.presentation

import android.os.Parcel
import android.os.Parcelable

data class BookingMethodViewEntity(
    val title: String,
    val subtitle: String
): Parcelable {
    companion object {

        /**
         * Kept as a static field because Android looks up CREATOR by reflection when it unparcels.
         */
        @JvmField
        val CREATOR =
            BookingMethodViewEntityCreator()

    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeString(subtitle)
    }

    class BookingMethodViewEntityCreator:Parcelable.Creator<BookingMethodViewEntity> {
        /**
         * Reads the strings in write order, and a null string throws.
         */
        override fun createFromParcel(parcel: Parcel): BookingMethodViewEntity {
            return BookingMethodViewEntity(
                title = parcel.readString()!!,
                subtitle = parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<BookingMethodViewEntity?> {
            return arrayOfNulls(size)
        }
    }
}
