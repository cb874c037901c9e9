/*
 * Shipping details that can be passed through an Android Parcel. writeToParcel writes the
 * provider, service and tracking number as strings, then a 1 or 0 flag, and writes the
 * TrackingDetail body only after a 1. CREATOR reads the values back in that same order.
 */
package io.zalvovia.prismtouch.dashboard.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import io.zalvovia.prismtouch.shipping.tracking.model.TrackingDetail

@SuppressLint("ParcelCreator")
data class Shipping(
    val shippingProvider: String?,
    val shippingService: String?,
    val trackingNumber: String?,
    val attribute: TrackingDetail?
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(shippingProvider)
        dest.writeString(shippingService)
        dest.writeString(trackingNumber)
        // The flag must come before the body so that createFromParcel knows whether a
        // TrackingDetail follows.
        attribute?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: run {
            dest.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object: Parcelable.Creator<Shipping> {
            override fun createFromParcel(source: Parcel) = Shipping(
                source.readString(),
                source.readString(),
                source.readString(),
                if (source.readInt() == 0) null else TrackingDetail.CREATOR.createFromParcel(source)
            )
            override fun newArray(size: Int) = arrayOfNulls<Shipping>(size)
        }
        /**
         * A shared instance with every field null.
         */
        val empty = Shipping(
            null,
            null,
            null,
            null
        )
    }
}
