/*
 * Pairs a Long time with an Int counter and parcels them as a long then an int, read back in that
 * order.
 */
package io.zalvovia.prismtouch.keyboard.prismtouch.model

import android.os.Parcel
import android.os.Parcelable

class LastPendingCounter(val time: Long, val counter: Int) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LastPendingCounter> {
            override fun createFromParcel(`in`: Parcel): LastPendingCounter {
                return LastPendingCounter(`in`.readLong(), `in`.readInt())
            }

            override fun newArray(size: Int): Array<LastPendingCounter?> = arrayOfNulls(size)
        }

        /**
         * Both fields zero; as a plain class without data-class equals, comparing against empty
         * checks identity.
         */
        val empty = LastPendingCounter(0, 0)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(time)
        dest.writeInt(counter)
    }
}
