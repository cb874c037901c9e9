/*
 * Moves a mutable list of DimensionDetail through an Android Parcel by hand. writeToParcel writes
 * the count and then each detail as a Serializable. Creator reads the count and then that many
 * details, in the same order.
 */
package io.zalvovia.prismtouch.shipping.booking.model

import android.os.Parcel
import android.os.Parcelable

data class ProviderBookingDimension(
    val dimensions: MutableList<DimensionDetail>
) : Parcelable {

    companion object {
        val empty = ProviderBookingDimension(arrayListOf())

        @JvmField
        val CREATOR: Parcelable.Creator<ProviderBookingDimension> = Creator()
    }

    class Creator : Parcelable.Creator<ProviderBookingDimension> {
        override fun createFromParcel(parcel: Parcel): ProviderBookingDimension {
            // Size-prefixed list of serialized details
            val size = parcel.readInt()
            val details = ArrayList<DimensionDetail>(size)
            for (i in 0 until size) {
                // The cast throws if the slot holds null or another type, so the writer and reader
                // must stay in step.
                details += parcel.readSerializable() as DimensionDetail
            }
            return ProviderBookingDimension(details)
        }

        override fun newArray(size: Int): Array<ProviderBookingDimension?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The count comes first because the reader uses it to size the list and end its loop; for
        // example, 3 is followed by three details.
        out.writeInt(dimensions.size)
        for (detail in dimensions) {
            out.writeSerializable(detail)
        }
    }
}
