/*
 * Wraps a nullable list of WalletHistory entries and parcels it by hand. It writes a 0/1 null
 * marker, then the size, then each entry inline through WalletHistory's own writeToParcel.
 */
package io.zalvovia.prismtouch.settings.payment.midtrans.activation.repository

import android.os.Parcel
import android.os.Parcelable

data class WalletHistoryResponse(
    val history: List<WalletHistory>?
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        // A null list writes only the 0 marker. An empty list writes 1 then 0, so it comes back
        // empty rather than null.
        if (history == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(history.size)
            for (item in history) {
                item.writeToParcel(out, flags)
            }
        }
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<WalletHistoryResponse> {

        override fun createFromParcel(parcel: Parcel): WalletHistoryResponse {
            val history = if (parcel.readInt() == 0) {
                null
            } else {
                // For example, a marker of 1 followed by a size of 2 makes this read two
                // WalletHistory entries in a row.
                val size = parcel.readInt()
                (0 until size).map { WalletHistory.CREATOR.createFromParcel(parcel) }
            }
            return WalletHistoryResponse(history = history)
        }

        override fun newArray(size: Int): Array<WalletHistoryResponse?> = arrayOfNulls(size)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<WalletHistoryResponse> = Creator()
    }
}
