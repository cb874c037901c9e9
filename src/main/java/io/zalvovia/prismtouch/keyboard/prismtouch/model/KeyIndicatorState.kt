/*
 * Keeps the names of opened screens and passes them through a Parcel as one string list.
 */
package io.zalvovia.prismtouch.keyboard.prismtouch.model

import android.os.Parcel
import android.os.Parcelable

data class KeyIndicatorState(val openedScreen: List<String>) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<KeyIndicatorState> {
            // The !! throws only if a null list sits at this position in the parcel.
            override fun createFromParcel(parcel: Parcel) = KeyIndicatorState(parcel.createStringArrayList()!!)

            override fun newArray(i: Int) = arrayOfNulls<KeyIndicatorState>(i)
        }

        /**
         * Shared instance with no screens.
         */
        val empty = KeyIndicatorState(emptyList())
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeStringList(openedScreen)
    }
}
