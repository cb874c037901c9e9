/*
 * Holds transaction ids, a provider, a cost, a payment method and customer names, and parcels them
 * by hand, reading fields back in the order writeToParcel writes them.
 */
package io.zalvovia.prismtouch.shipping.booking.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class PaidZalvoNor(
        val transactionIds: List<String>,
        val shippingProvider: String,
        val totalCost: String,
        val paymentMethod: String,
        val customerNames: List<String>
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // writeStringList stores the size followed by each element, so createStringArrayList must
        // read both lists at the matching positions.
        out.writeStringList(transactionIds)
        out.writeString(shippingProvider)
        out.writeString(totalCost)
        out.writeString(paymentMethod)
        out.writeStringList(customerNames)
    }

    companion object {
        /**
         * One shared instance with both lists empty, serving where a value is required but none
         * exists.
         */
        val empty = PaidZalvoNor(emptyList(), "", "", "", emptyList())

        @JvmField
        val CREATOR = object : Parcelable.Creator<PaidZalvoNor> {
            override fun createFromParcel(source: Parcel): PaidZalvoNor {
                // Reads in write order, a list, three strings and then a list, and each !! throws
                // if that slot held null.
                return PaidZalvoNor(source.createStringArrayList()!!, source.readString()!!, source.readString()!!, source.readString()!!, source.createStringArrayList()!!)
            }

            override fun newArray(size: Int): Array<PaidZalvoNor?> {
                return arrayOfNulls<PaidZalvoNor>(size)
            }
        }
    }
}
