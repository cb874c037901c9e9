/*
 * Parcels a named tutorial together with its ordered list of content pages, nesting each page's
 * own parcel format inside this one. The list is written as a count followed by each page, and the
 * Parcel constructor reads it back the same way.
 */
package io.zalvovia.prismtouch.tutorial.presentation

import android.os.Parcel
import android.os.Parcelable

data class TutorialEntity(
    val name: String,
    val contents: List<TutorialContentEntity>
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        mutableListOf<TutorialContentEntity>().apply {
            // The count written first tells how many pages follow; for example, 3 reads three
            // entries, in the order they were written.
            val size = parcel.readInt()
            for (i in 0 until size) {
                add(TutorialContentEntity.CREATOR.createFromParcel(parcel))
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeInt(contents.size)
        contents.forEach { item ->
            item.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TutorialEntity> {
        override fun createFromParcel(parcel: Parcel): TutorialEntity {
            return TutorialEntity(parcel)
        }

        override fun newArray(size: Int): Array<TutorialEntity?> {
            return arrayOfNulls(size)
        }
    }

}
