/*
 * Wraps one Transaction so it can be passed as a Parcelable. Its parcel layout is exactly the
 * Transaction's, with nothing added before or after.
 */
package io.zalvovia.prismtouch.dashboard.model

import android.os.Parcel
import android.os.Parcelable

data class TransactionCreatedViewEntity(
    val transaction: Transaction
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TransactionCreatedViewEntity> = Creator()
    }

    class Creator : Parcelable.Creator<TransactionCreatedViewEntity> {
        override fun createFromParcel(parcel: Parcel): TransactionCreatedViewEntity {
            // Reads through Transaction.CREATOR to match writeToParcel, which delegates straight
            // to the transaction, so both formats stay identical.
            return TransactionCreatedViewEntity(Transaction.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<TransactionCreatedViewEntity?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        transaction.writeToParcel(out, flags)
    }
}
