/*
 * A parcelable request that carries a list of bookings and a price. The list is written as a count
 * followed by each booking inline, and the price is written last.
 */
package io.zalvovia.prismtouch.payment.model

import android.os.Parcel
import android.os.Parcelable

data class PaymentListRequest(
    val bookingList: MutableList<BookingRequest>,
    val price: String
): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {

        // The count comes first so the reader knows how many bookings to read. An empty list
        // writes only 0.
        dest.writeInt(bookingList.size)
        for (data in bookingList) {
            data.writeToParcel(dest, flags)
        }
        dest.writeString(price)
    }

    companion object CREATOR : Parcelable.Creator<PaymentListRequest> {
        override fun createFromParcel(parcel: Parcel): PaymentListRequest {
            val bookingListLength = parcel.readInt()
            // The list is presized to the count just read. For example, a count of 2 reads two
            // BookingRequests, each consuming three strings and two addresses.
            val bookingList = ArrayList<BookingRequest>(bookingListLength)
            for (i in 0 until bookingListLength) {
                val booking = BookingRequest.CREATOR.createFromParcel(parcel)
                bookingList.add(booking)
            }

            // The price follows all the bookings, so it must be read only after the loop.
            val price = parcel.readString()!!

            return PaymentListRequest(bookingList, price)
        }

        override fun newArray(size: Int): Array<PaymentListRequest?> {
            return arrayOfNulls(size)
        }
    }

}
