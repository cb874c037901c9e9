/*
 * Carries a payout bank's name, account holder name and account number, all nullable. Android can
 * pass it through a Parcel because the three strings are written and then read back in the same
 * order.
 */
package io.zalvovia.prismtouch.settings.payment.midtrans.activation.repository

import android.os.Parcel
import android.os.Parcelable

data class PayoutBank(
    val bankName: String?,
    val accountName: String?,
    val accountNumber: String?
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(bankName)
        out.writeString(accountName)
        out.writeString(accountNumber)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<PayoutBank> {

        /**
         * Reads fields in exactly the order writeToParcel wrote them; swapping two reads would
         * silently mix up names and numbers.
         */
        override fun createFromParcel(parcel: Parcel): PayoutBank {
            return PayoutBank(
                bankName = parcel.readString(),
                accountName = parcel.readString(),
                accountNumber = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<PayoutBank?> = arrayOfNulls(size)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<PayoutBank> = Creator()
    }
}
