/*
 * Holds kotaKabupaten and writes it to a Parcel as a single string, so BookingRequest can write
 * and read it inline.
 */
package io.zalvovia.prismtouch.payment.model

import android.os.Parcel
import android.os.Parcelable

data class BookingAddressRequest (
    val kotaKabupaten: String
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(kotaKabupaten)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<BookingAddressRequest> = object : Parcelable.Creator<BookingAddressRequest> {
            override fun createFromParcel(source: Parcel): BookingAddressRequest {
                // This throws if the parcel holds a null string at this position. The write side
                // never writes null because the field is non-null.
                return BookingAddressRequest(source.readString()!!)
            }

            override fun newArray(size: Int): Array<BookingAddressRequest?> {
                return arrayOfNulls(size)
            }
        }
    }
}
