/*
 * A Parcelable payment entry that carries its breakdown as a nullable list of PaymentDetail items.
 * writeToParcel and createFromParcel must visit the fields in the same order, and the nested list
 * is written inline through PaymentDetail's own methods rather than as a separate parcelable.
 */
package io.zalvovia.prismtouch.shipping.booking.review.repository

import android.os.Parcel
import android.os.Parcelable

data class PaymentList(
    val iconUrl: String?,
    val name: String?,
    val paymentDescription: String?,
    val paymentType: String?,
    val subPayment: String?,
    val paymentDetails: List<PaymentDetail>?,
    val totalPrice: String?,
    val cashbackPrice: String?
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<PaymentList> {
        override fun createFromParcel(parcel: Parcel): PaymentList {
            return PaymentList(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else mutableListOf<PaymentDetail>().apply {
                    for (i in 0 until parcel.readInt()) {
                        add(PaymentDetail.createFromParcel(parcel))
                    }
                },
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<PaymentList?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(iconUrl)
        parcel.writeString(name)
        parcel.writeString(paymentDescription)
        parcel.writeString(paymentType)
        parcel.writeString(subPayment)
        // Example: two details write 1, then 2, then two blocks of five strings each; an empty
        // list writes 1 then 0 and reads back as an empty list, not null.
        if (paymentDetails == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(paymentDetails.size)
            paymentDetails.forEach { it.writeToParcel(parcel, flags) }
        }
        parcel.writeString(totalPrice)
        parcel.writeString(cashbackPrice)
    }

    override fun describeContents(): Int {
        return 0
    }
}
