/*
 * Holds the server's payment list result and parcels it as a presence flag, a count, then each
 * PaymentList in order, so null and empty lists stay distinct after a round trip.
 */
package io.zalvovia.prismtouch.shipping.booking.review.repository

import android.os.Parcel
import android.os.Parcelable

data class PaymentListResponseV2(
    val paymentList: MutableList<PaymentList>?
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<PaymentListResponseV2> {
        override fun createFromParcel(parcel: Parcel): PaymentListResponseV2 {
            return PaymentListResponseV2(
                if (parcel.readInt() == 0) null else mutableListOf<PaymentList>().apply {
                    for (i in 0 until parcel.readInt()) add(PaymentList.createFromParcel(parcel))
                }
            )
        }

        override fun newArray(size: Int): Array<PaymentListResponseV2?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (paymentList == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(paymentList.size)
            paymentList.forEach { it.writeToParcel(parcel, flags) }
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
