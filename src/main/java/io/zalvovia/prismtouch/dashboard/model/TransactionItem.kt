/*
 * A parcelable transaction line item with two single-line text formats.
 */
package io.zalvovia.prismtouch.dashboard.model

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class TransactionItem(
        val id: String?,
        val name: String?,
        val quantity: Int?,
        val price: String?,
        val discount: Discount?
): Parcelable {

    /**
     * For example, "Soap - 5000 - 2x". A null field prints as "null".
     */
    fun getOneLineTransactionItem(): String {
        return "$name - $price - ${quantity}x"
    }

    /**
     * For example, "2x Soap".
     */
    fun getSimpleTransactionItem(): String {
        return "${quantity}x $name"
    }
    
}
