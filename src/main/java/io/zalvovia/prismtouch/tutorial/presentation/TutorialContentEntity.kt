/*
 * Carries one tutorial page's image URL, name and duration across a Parcel; the CREATOR companion
 * rebuilds instances by calling the Parcel constructor.
 */
package io.zalvovia.prismtouch.tutorial.presentation

import android.os.Parcel
import android.os.Parcelable

data class TutorialContentEntity(
    val imageUrl: String,
    val name: String,
    val duration: Long
): Parcelable {
    /**
     * Must read string, string, long in the same order that writeToParcel writes them, or the
     * fields shift; a null string throws at the !! check.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readLong()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(imageUrl)
        parcel.writeString(name)
        parcel.writeLong(duration)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TutorialContentEntity> {
        override fun createFromParcel(parcel: Parcel): TutorialContentEntity {
            return TutorialContentEntity(parcel)
        }

        override fun newArray(size: Int): Array<TutorialContentEntity?> {
            return arrayOfNulls(size)
        }
    }

}
