/*
 * Wraps a single topInfo string and parcels it by hand for Android: writeToParcel writes it and
 * CREATOR reads it back.
 */
package io.zalvovia.prismtouch.settings.payment.midtrans.activation.repository

import android.os.Parcel
import android.os.Parcelable

data class MidtransPayoutProperties(
    val topInfo: String
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Parcel values are read back in write order, so createFromParcel must match this
        // sequence.
        out.writeString(topInfo)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MidtransPayoutProperties> =
            object : Parcelable.Creator<MidtransPayoutProperties> {
                override fun createFromParcel(parcel: Parcel): MidtransPayoutProperties {
                    return MidtransPayoutProperties(
                        parcel.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<MidtransPayoutProperties?> = arrayOfNulls(size)
            }
    }
}
