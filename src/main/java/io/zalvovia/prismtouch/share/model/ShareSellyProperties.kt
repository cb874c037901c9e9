/*
 * Carries a share title and invite text, reports emptiness for the Emptiable contract, and crosses
 * Android Parcels by writing both strings and reading them back in the same order.
 */
package io.zalvovia.prismtouch.share.model

import android.os.Parcel
import android.os.Parcelable

import io.zalvovia.prismtouch.base.model.Emptiable

data class ShareSellyProperties(
  val title: String,
  val inviteText: String
): Emptiable, Parcelable {

  companion object {
    fun empty(): ShareSellyProperties {
      return ShareSellyProperties("", "")
    }

    @JvmField val CREATOR: Parcelable.Creator<ShareSellyProperties>  = object : Parcelable.Creator<ShareSellyProperties> {
        override fun createFromParcel(parcel: Parcel): ShareSellyProperties {
          // Reads in the order writeToParcel writes, title first; swapping either side would
          // exchange the two fields.
          return ShareSellyProperties(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ShareSellyProperties?> {
          return arrayOfNulls(size)
        }

    }
  }

  override fun isEmpty(): Boolean {
    // Whitespace-only fields count as blank, so both empty() and (" ", "") are empty.
    return title.isBlank() && inviteText.isBlank()
  }

  override fun isNotEmpty(): Boolean {
    return !isEmpty()
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(title)
    out.writeString(inviteText)
  }


}
