/*
 * Parcelable and Serializable discount made of a unit, nullable amounts, a type and a description.
 * Nullable Ints cross the parcel as a presence flag followed by the value, and
 * isDiscountApplicable is stricter than the emptiness check.
 */
package io.zalvovia.prismtouch.dashboard.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import io.zalvovia.prismtouch.base.model.Emptiable
import java.io.Serializable

@SuppressLint("ParcelCreator")
data class Discount(
    val unit: String?,
    val value: Int?,
    val maxValue: Int? = null,
    val type: String? = null,
    val description: String? = null
) : Serializable, Parcelable, Emptiable {

  @Retention(AnnotationRetention.SOURCE)
  annotation class DiscountUnitDef

  @Retention(AnnotationRetention.SOURCE)
  annotation class DiscountTypeDef

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<Discount> {
      // Each nullable Int is read as a flag, then the value only if the flag is nonzero; for
      // value=null, maxValue=50 the ints read are 0, 1, 50.
      override fun createFromParcel(source: Parcel): Discount = Discount(
        source.readString(),
        source.readInt().takeIf { it != 0 }?.let { source.readInt() },
        source.readInt().takeIf { it != 0 }?.let { source.readInt() },
        source.readString(),
        source.readString())

      override fun newArray(size: Int): Array<Discount?> = arrayOfNulls(size)
    }

    val empty = Discount(null, null)
    const val UNIT_PERCENTAGE = "percentage"
    const val UNIT_NUMBER = "idr"

    const val TYPE_DIRECT = "direct"
    const val TYPE_CASHBACK = "cashback"
  }

  fun isDiscountApplicable() : Boolean {
    // Also requires a positive value, so unit "idr" with value 0 is not empty yet not applicable.
    return !(unit.isNullOrBlank() || value == null || value <= 0)
  }

  override fun isEmpty(): Boolean {
    return unit.isNullOrBlank() || value == null
  }

  override fun isNotEmpty(): Boolean {
    return !isEmpty()
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(unit)
    // Flag 0 with no value follows means null; flag 1 is followed by the value, matching the reads
    // in CREATOR.
    if (value == null) out.writeInt(0)
    else {
      out.writeInt(1)
      out.writeInt(value)
    }

    if (maxValue == null) out.writeInt(0)
    else {
      out.writeInt(1)
      out.writeInt(maxValue)
    }

    out.writeString(type)
    out.writeString(description)
  }
}
