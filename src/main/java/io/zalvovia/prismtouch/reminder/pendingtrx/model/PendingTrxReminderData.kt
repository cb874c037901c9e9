/*
 * Carries a list of transactions as a Parcelable. It is written as a count followed by each
 * transaction's own parcel form, and the nested Creator reads it back in that same order.
 */
package io.zalvovia.prismtouch.reminder.pendingtrx.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import io.zalvovia.prismtouch.dashboard.model.Transaction

@SuppressLint("ParcelCreator")
class PendingTrxReminderData(val transactions: List<Transaction>) : Parcelable {

    companion object {
        val empty = PendingTrxReminderData(ArrayList())
        @JvmField
        val CREATOR: Parcelable.Creator<PendingTrxReminderData> = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, i: Int) {
        // The count must come first because createFromParcel reads it to know how many Transaction
        // records follow, for example 2 and then two records.
        out.writeInt(transactions.size)
        transactions.forEach {
            it.writeToParcel(out, i)
        }
    }

    class Creator : Parcelable.Creator<PendingTrxReminderData> {
        override fun createFromParcel(parcel: Parcel): PendingTrxReminderData {
            val transactionsCount = parcel.readInt()
            val transactions = ArrayList<Transaction>(transactionsCount)

            repeat(transactionsCount) {
                transactions.add(Transaction.CREATOR.createFromParcel(parcel))
            }
            return PendingTrxReminderData(transactions)
        }

        override fun newArray(size: Int): Array<PendingTrxReminderData?> {
            return arrayOfNulls(size)
        }

    }
}
