/*
 * Wraps a list of category strings so it can travel in an Android Parcel. writeToParcel writes the
 * list with writeStringList, and Creator reads it back with createStringArrayList, so both sides
 * must keep this one-field layout.
 */
package io.zalvovia.prismtouch.shipping.booking.model

import android.os.Parcel
import android.os.Parcelable

data class ProviderBookingCategories(
    val categories: List<String>
) : Parcelable {

    companion object {
        val empty = ProviderBookingCategories(emptyList())

        @JvmField
        val CREATOR: Parcelable.Creator<ProviderBookingCategories> = Creator()
    }

    class Creator : Parcelable.Creator<ProviderBookingCategories> {
        override fun createFromParcel(parcel: Parcel): ProviderBookingCategories {
            // The !! throws if the parcel yields a null list.
            return ProviderBookingCategories(parcel.createStringArrayList()!!)
        }

        override fun newArray(size: Int): Array<ProviderBookingCategories?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeStringList(categories)
    }
}
