package io.zalvovia.prismtouch.share.results.repository

import android.os.Parcel
import android.os.Parcelable

/**
 * One referral program's result for the user: its type ("main" or "seasonal"), name, the number
 * of people invited (kept as a string) and the page that explains it.
 */
data class ShareSellyResult(
        val type: String?,
        val name: String?,
        val totalInvitee: String?,
        val detailUrl: String?
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(type)
        out.writeString(name)
        out.writeString(totalInvitee)
        out.writeString(detailUrl)
    }

    companion object CREATOR : Parcelable.Creator<ShareSellyResult> {
        /**
         * Reads must follow the write order type, name, totalInvitee, detailUrl.
         */
        override fun createFromParcel(parcel: Parcel): ShareSellyResult =
                ShareSellyResult(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())

        override fun newArray(size: Int): Array<ShareSellyResult?> =
                arrayOfNulls(size)
    }
}
