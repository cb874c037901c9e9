/*
 * Booking details made parcelable by hand. Three strings are written first, followed by the origin
 * and destination addresses, which go inline into the same Parcel with no nested Parcelable
 * header.
 */
package io.zalvovia.prismtouch.payment.model

import android.os.Parcel
import android.os.Parcelable

data class BookingRequest(
    val provider: String,
    val service: String,
    val handoverType: String,
    val origin: BookingAddressRequest,
    val destination: BookingAddressRequest
): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(provider)
        dest.writeString(service)
        dest.writeString(handoverType)
        // Origin and destination are written in this order with no marker between them, so
        // createFromParcel must read them back in the same order.
        origin.writeToParcel(dest, flags)
        destination.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<BookingRequest> = object : Parcelable.Creator<BookingRequest> {
            override fun createFromParcel(source: Parcel): BookingRequest {
                // The read order mirrors writeToParcel exactly: provider, service, handoverType,
                // origin, destination. Any change to one side must be made to the other.
                return BookingRequest(
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    BookingAddressRequest.CREATOR.createFromParcel(source),
                    BookingAddressRequest.CREATOR.createFromParcel(source)
                )
            }

            override fun newArray(size: Int): Array<BookingRequest?> {
                return arrayOfNulls(size)
            }
        }
    }
}
