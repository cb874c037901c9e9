/*
 * One status entry that can be passed through an Android Parcel. writeToParcel writes the id,
 * createdAt and status strings, and CREATOR reads them back in the same order. The STATUS_
 * constants list the accepted status strings, and StatusDef lets lint check that a String holds
 * one of them.
 */
package io.zalvovia.prismtouch.dashboard.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringDef

@SuppressLint("ParcelCreator")
data class Status(
    val id: String?,
    val createdAt: String?,
    val status: String?
): Parcelable {
    companion object {
        const val STATUS_PENDING = "pending-payment"
        const val STATUS_PAID = "paid"
        const val STATUS_PROCESSED = "processed"
        const val STATUS_SHIPPED = "shipped"
        const val STATUS_DONE = "done"
        const val STATUS_DELETED = "deleted"
        /**
         * STATUS_ARCHIVED holds the text "failed", not "archived".
         */
        const val STATUS_ARCHIVED = "failed"
        @JvmField val CREATOR = object: Parcelable.Creator<Status> {
            override fun createFromParcel(parcel: Parcel): Status = Status(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
            )

            override fun newArray(size: Int): Array<Status?> = arrayOfNulls(size)
        }
    }

    /**
     * The writes must stay in the same order as the reads in createFromParcel, or values land in
     * the wrong fields.
     */
    override fun describeContents(): Int = 0; override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(createdAt)
        dest.writeString(status)
    }

    @StringDef(STATUS_PENDING,
        STATUS_PAID, STATUS_PROCESSED,
        STATUS_SHIPPED, STATUS_DONE,
        STATUS_DELETED,
        STATUS_ARCHIVED
    )
    /**
     * SOURCE retention limits the annotation to checks on source code, so it is absent at runtime.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class StatusDef
}
