/*
 * Holds a provider and service code pair and makes it Parcelable, writing the two strings in the
 * same order the Creator reads them back.
 */
package io.zalvovia.prismtouch.settings.shipping.model

import android.os.Parcel
import android.os.Parcelable

data class ShippingService(val provider: String, val serviceCode: String) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(provider)
            writeString(serviceCode)
        }
    }

    class Creator : Parcelable.Creator<ShippingService> {
        override fun createFromParcel(parcel: Parcel): ShippingService {
            // Reads provider, then serviceCode, matching writeToParcel; the !! throws if either
            // string comes back null.
            return ShippingService(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ShippingService?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShippingService> = Creator()
    }

}
