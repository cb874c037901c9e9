/*
 * Parcelable balance summary that holds balance lines, payout permission, a payout description and
 * an optional payout bank. writeToParcel stores each nullable non-string field behind an int flag,
 * 0 for null and 1 for present. Creator reads the values back in exactly the same order. Each
 * BalanceDetail and the PayoutBank are serialized through their own writeToParcel and CREATOR, so
 * a change to their format changes this one too.
 */
package io.zalvovia.prismtouch.settings.payment.midtrans.activation.repository

import android.os.Parcel
import android.os.Parcelable

data class BalanceInfoResponse(
    val balanceDetails: List<BalanceDetail>?,
    val payoutAllowed: Boolean?,
    val payoutDescription: String?,
    val payoutBank: PayoutBank?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        if (balanceDetails == null) {
            // Example: a list of two details is written as 1, 2, then two detail records. A null
            // list is written as only 0.
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(balanceDetails.size)
            for (balanceDetail in balanceDetails) {
                balanceDetail.writeToParcel(out, flags)
            }
        }
        if (payoutAllowed == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // Boolean stored as an int because there is no nullable boolean write, so true gives
            // 1, 1.
            out.writeInt(if (payoutAllowed) 1 else 0)
        }
        out.writeString(payoutDescription)
        if (payoutBank == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            payoutBank.writeToParcel(out, flags)
        }
    }

    class Creator : Parcelable.Creator<BalanceInfoResponse> {
        override fun createFromParcel(parcel: Parcel): BalanceInfoResponse {
            // The flag read here must match the first int written above. A wrong order shifts
            // every later read.
            val balanceDetails: MutableList<BalanceDetail>? = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                val list: MutableList<BalanceDetail> = ArrayList(size)
                for (i in 0 until size) {
                    val balanceDetail = BalanceDetail.CREATOR.createFromParcel(parcel)
                    list.add(balanceDetail)
                }
                list
            }
            val payoutAllowed: Boolean? = if (parcel.readInt() == 0) {
                null
            } else {
                // Any nonzero int reads as true.
                parcel.readInt() != 0
            }
            val payoutDescription: String? = parcel.readString()
            val payoutBank: PayoutBank? = if (parcel.readInt() == 0) {
                null
            } else {
                PayoutBank.CREATOR.createFromParcel(parcel)
            }
            return BalanceInfoResponse(
                balanceDetails,
                payoutAllowed,
                payoutDescription,
                payoutBank
            )
        }

        override fun newArray(size: Int): Array<BalanceInfoResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * One shared instance with all fields null. The empty getter returns this same object on
         * every call.
         */
        private val EMPTY = BalanceInfoResponse(
            balanceDetails = null,
            payoutAllowed = null,
            payoutDescription = null,
            payoutBank = null
        )

        @JvmField
        val CREATOR: Parcelable.Creator<BalanceInfoResponse> = Creator()
        val empty: BalanceInfoResponse
            get() = EMPTY
    }
}
