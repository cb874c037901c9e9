/*
 * Wraps the booking list passed to the server when fetching payment options, and makes it
 * Parcelable by writing the list size followed by each booking. The list is non-null, so unlike
 * the response types no presence flag is written.
 */
package io.zalvovia.prismtouch.shipping.booking.review.repository

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class PaymentListRequestV2(val bookingList: List<BookingRequestV2>) : Parcelable {
    companion object CREATOR : Parcelable.Creator<PaymentListRequestV2> {
        override fun createFromParcel(parcel: Parcel): PaymentListRequestV2 {
            val size = parcel.readInt()
            val bookingList = ArrayList<BookingRequestV2>(size)
            for (index in 0 until size) {
                // parcelableCreator looks up BookingRequestV2's Creator, so each element is read
                // back in the order it was written.
                bookingList.add(parcelableCreator<BookingRequestV2>().createFromParcel(parcel))
            }
            return PaymentListRequestV2(bookingList)
        }

        override fun newArray(size: Int): Array<PaymentListRequestV2?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(bookingList.size)
        bookingList.forEach { it.writeToParcel(parcel, flags) }
    }

    override fun describeContents(): Int {
        return 0
    }
}
