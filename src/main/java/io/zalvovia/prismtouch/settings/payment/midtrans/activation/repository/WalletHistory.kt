/*
 * Describes one wallet history entry as five nullable strings. It is made parcelable by writing
 * them in a fixed order: id, name, nettAmount, createdAt, status. The companion's constants give
 * the three status strings defined here, but the class never checks status against them.
 */
package io.zalvovia.prismtouch.settings.payment.midtrans.activation.repository

import android.os.Parcel
import android.os.Parcelable

data class WalletHistory(
    val id: String?,
    val name: String?,
    val nettAmount: String?,
    val createdAt: String?,
    val status: String?
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(name)
        out.writeString(nettAmount)
        out.writeString(createdAt)
        out.writeString(status)
    }

    override fun describeContents(): Int = 0

    @Retention(AnnotationRetention.SOURCE)
    annotation class PayoutStatusDef

    class Creator : Parcelable.Creator<WalletHistory> {

        /**
         * Must read in the same order as writeToParcel. WalletHistoryResponse also calls this
         * directly for each list entry, so any change here changes that format too.
         */
        override fun createFromParcel(parcel: Parcel): WalletHistory {
            return WalletHistory(
                id = parcel.readString(),
                name = parcel.readString(),
                nettAmount = parcel.readString(),
                createdAt = parcel.readString(),
                status = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<WalletHistory?> = arrayOfNulls(size)
    }

    companion object {
        const val STATUS_SUCCESS = "success"
        const val STATUS_IN_PROGRESS = "in_progress"
        const val STATUS_FAILED = "failed"

        @JvmField
        val CREATOR: Parcelable.Creator<WalletHistory> = Creator()
    }
}
