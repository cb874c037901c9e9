/*
 * Parcelable dropshipper with a nullable name and phone number, written to and read from the
 * parcel in that order.
 */
package io.zalvovia.prismtouch.dashboard.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import io.zalvovia.prismtouch.base.model.Emptiable

@SuppressLint("ParcelCreator")
data class Dropshipper(
  val name: String?,
  val phoneNumber: String?
) : Parcelable, Emptiable {
  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<Dropshipper> {
      override fun createFromParcel(source: Parcel): Dropshipper = Dropshipper(
        source.readString(),
        source.readString())

      override fun newArray(size: Int): Array<Dropshipper?> = arrayOfNulls(size)
    }

    /**
     * Uses empty strings rather than nulls; isEmpty still returns true for it.
     */
    val empty = Dropshipper("", "")
  }

  override fun isEmpty(): Boolean {
    // Blank checks treat whitespace as absent; a single filled field, such as a phone number
    // alone, makes the dropshipper non-empty.
    return name.isNullOrBlank() && phoneNumber.isNullOrBlank()
  }

  override fun isNotEmpty(): Boolean {
    return !isEmpty()
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(name)
    out.writeString(phoneNumber)
  }
}
