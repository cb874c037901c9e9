/*
 * Holds a campaign's id, image URL and HTML content, and is Parcelable so it can be passed through
 * a Parcel.
 */
package io.zalvovia.prismtouch.campaign.sbbr.repository

import android.os.Parcel
import android.os.Parcelable

data class SbbrProperties(val id: String, val imageUrl: String, val content: String) : Parcelable {
    override fun describeContents() = 0

    /**
     * Strings are written in the order id, imageUrl, content, which createFromParcel reads back in
     * the same order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(imageUrl)
        out.writeString(content)
    }

    companion object CREATOR : Parcelable.Creator<SbbrProperties> {
        override fun createFromParcel(parcel: Parcel): SbbrProperties =
                SbbrProperties(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)

        override fun newArray(size: Int): Array<SbbrProperties?> =
                arrayOfNulls(size)
    }

}
