/*
 * Holds one notification content item's id, texts, two links and opened flag, and passes them
 * through a Parcel in a fixed order, with the flag stored as an int.
 */
package io.zalvovia.prismtouch.keyboard.prismtouch.model

import android.os.Parcel
import android.os.Parcelable

data class KeyNotificationContentViewEntity(
    val id: String,
    val title: String,
    val subtitle: String,
    val imageUrl: String,
    val detailUrl: String,
    val opened: Boolean = false
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<KeyNotificationContentViewEntity> {
            // Reads the five strings in declaration order, then the flag; a null string throws
            // through !!, and any nonzero int means opened.
            override fun createFromParcel(parcel: Parcel) = KeyNotificationContentViewEntity(
                parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
                parcel.readString()!!, parcel.readInt() != 0
            )

            override fun newArray(i: Int) = arrayOfNulls<KeyNotificationContentViewEntity>(i)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(title)
        out.writeString(subtitle)
        out.writeString(imageUrl)
        out.writeString(detailUrl)
        out.writeInt(if (opened) 1 else 0)
    }
}
