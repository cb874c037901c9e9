/*
 * Parcelable balance line made of a type, a name and a value, all nullable strings. writeToParcel
 * and Creator must use the same field order, type then name then value.
 */
package io.zalvovia.prismtouch.settings.payment.midtrans.activation.repository

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringDef

data class BalanceDetail(@TypeDef val type: String?, val name: String?, val value: String?) :
    Parcelable {
    /**
     * Lint-only check with SOURCE retention, so nothing enforces it at runtime and
     * createFromParcel can return any type string.
     */
    @StringDef(
        TYPE_EFFECTIVE_BALANCE,
        TYPE_OVERALL
    )
    @Retention(AnnotationRetention.SOURCE)
    annotation class TypeDef

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // writeString stores null as well, so readString in Creator returns the same null.
        out.writeString(type)
        out.writeString(name)
        out.writeString(value)
    }

    class Creator : Parcelable.Creator<BalanceDetail> {
        override fun createFromParcel(parcel: Parcel): BalanceDetail {
            return BalanceDetail(
                type = parcel.readString(),
                name = parcel.readString(),
                value = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<BalanceDetail?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        const val TYPE_EFFECTIVE_BALANCE = "effective_balance"
        const val TYPE_OVERALL = "overall"

        /**
         * JvmField makes CREATOR a static field, which is how the Parcelable mechanism finds it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<BalanceDetail> = Creator()
    }
}
