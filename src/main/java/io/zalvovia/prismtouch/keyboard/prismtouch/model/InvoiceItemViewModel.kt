/*
 * Holds one invoice line of name, quantity, price and discount and passes it through a Parcel;
 * writeToParcel and the Parcel constructor must keep one field order.
 */
package io.zalvovia.prismtouch.keyboard.prismtouch.model

import android.os.Parcel
import android.os.Parcelable

import io.zalvovia.prismtouch.dashboard.model.Discount

data class InvoiceItemViewModel(val name: String, val quantity: Int, val price: Int, var discount: Discount) :
    Parcelable {
    // Missing name or discount in the parcel fall back to empty values
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readInt(),
        parcel.readParcelable<Discount>(Discount::class.java.classLoader) ?: Discount.empty
    )

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<InvoiceItemViewModel> {
            override fun createFromParcel(parcel: Parcel) = InvoiceItemViewModel(parcel)

            override fun newArray(size: Int) = arrayOfNulls<InvoiceItemViewModel>(size)
        }

        fun empty() = InvoiceItemViewModel("", 1, 0, Discount.empty)
    }

    /**
     * For quantity 3 and name Tea this gives "3x Tea"; price and discount are not shown.
     */
    val oneLineInvoiceItem: String
        get() = "${quantity}x $name"

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeInt(quantity)
        parcel.writeInt(price)
        parcel.writeParcelable(discount, flags)
    }
}
