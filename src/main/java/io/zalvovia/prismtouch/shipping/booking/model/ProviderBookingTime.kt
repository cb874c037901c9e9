/*
 * Parcels one main BookingTime and a list of service BookingTimes. writeToParcel writes main
 * through its own writeToParcel, then the service count, then each service. Creator reads them
 * back in exactly that order through parcelize's parcelableCreator for BookingTime.
 */
package io.zalvovia.prismtouch.shipping.booking.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

data class ProviderBookingTime(
    val main: BookingTime,
    val services: List<BookingTime>
) : Parcelable {

    companion object {
        val empty = ProviderBookingTime(BookingTime.empty, listOf())

        @JvmField
        val CREATOR: Parcelable.Creator<ProviderBookingTime> = Creator()
    }

    class Creator : Parcelable.Creator<ProviderBookingTime> {
        override fun createFromParcel(parcel: Parcel): ProviderBookingTime {
            // main has no size prefix, so it must be read before the count.
            val main = parcelableCreator<BookingTime>().createFromParcel(parcel)
            // Services follow as a size-prefixed list
            val size = parcel.readInt()
            val services = ArrayList<BookingTime>(size)
            for (i in 0 until size) {
                services += parcelableCreator<BookingTime>().createFromParcel(parcel)
            }
            return ProviderBookingTime(main, services)
        }

        override fun newArray(size: Int): Array<ProviderBookingTime?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        main.writeToParcel(out, flags)
        out.writeInt(services.size)
        for (service in services) {
            // Services are written back to back with no separators, so BookingTime's write and
            // read must consume the same bytes, or later entries misalign.
            service.writeToParcel(out, flags)
        }
    }
}
