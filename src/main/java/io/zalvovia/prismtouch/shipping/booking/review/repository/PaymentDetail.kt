/*
 * A Parcelable line item of a payment breakdown: five nullable strings that writeToParcel writes
 * in a fixed order and the companion's createFromParcel reads back in that same order. The type
 * string is meant to hold one of the two constants kept in that companion.
 */
package io.zalvovia.prismtouch.shipping.booking.review.repository

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringDef

data class PaymentDetail(
    val quantity: String?,
    val name: String?,
    val value: String?,
    val baseValue: String?,
    val type: String?
) : Parcelable {
    /**
     * Source retention means this only lets lint check annotated values against ADDITION and
     * SUBTRACTION; nothing is checked at run time.
     */
    @Retention(AnnotationRetention.SOURCE)
    @StringDef(ADDITION, SUBTRACTION)
    annotation class TypeDef

    companion object CREATOR : Parcelable.Creator<PaymentDetail> {
        const val ADDITION = "addition"
        const val SUBTRACTION = "subtraction"
        override fun createFromParcel(parcel: Parcel): PaymentDetail {
            return PaymentDetail(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<PaymentDetail?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(quantity)
        parcel.writeString(name)
        parcel.writeString(value)
        parcel.writeString(baseValue)
        parcel.writeString(type)
    }

    override fun describeContents(): Int {
        return 0
    }
}
