/*
 * Holds a notification group with its content list and two flags and passes it through a Parcel.
 * The list travels as a count followed by each item in Java serialization, so createFromParcel
 * must read exactly that many items before the two flag ints.
 */
package io.zalvovia.prismtouch.keyboard.prismtouch.model

import android.os.Parcel
import android.os.Parcelable

import io.zalvovia.prismtouch.keyboard.prismtouch.notification.data.KeyNotificationContent

data class KeyNotificationViewEntity(
    val id: String,
    val title: String,
    val presentationType: String,
    val contents: List<KeyNotificationContent>,
    val selected: Boolean,
    val allContentsOpened: Boolean = false
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<KeyNotificationViewEntity> {
            override fun createFromParcel(parcel: Parcel): KeyNotificationViewEntity {
                val id = parcel.readString()!!
                val title = parcel.readString()!!
                val presentationType = parcel.readString()!!
                // Count written by writeToParcel; with 2, the loop reads two serialized items and
                // the selected int comes next.
                val listSize = parcel.readInt()
                val list = ArrayList<KeyNotificationContent>(listSize)
                for (i in 0 until listSize) {
                    // The cast throws ClassCastException if the stream yields a different type
                    // here.
                    list.add(parcel.readSerializable() as KeyNotificationContent)
                }
                val selected = parcel.readInt() != 0
                val allContentsOpened = parcel.readInt() != 0
                return KeyNotificationViewEntity(
                    id,
                    title,
                    presentationType,
                    list,
                    selected,
                    allContentsOpened
                )
            }

            override fun newArray(i: Int) = arrayOfNulls<KeyNotificationViewEntity>(i)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(title)
        out.writeString(presentationType)
        // Size goes first so the reader knows where the list ends.
        out.writeInt(contents.size)
        contents.forEach { out.writeSerializable(it) }
        out.writeInt(if (selected) 1 else 0)
        out.writeInt(if (allContentsOpened) 1 else 0)
    }
}
