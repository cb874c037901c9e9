/*
 * Carries one tracking entry for a shipment and passes it between Android components as a
 * Parcelable. writeToParcel writes the fields in declaration order, and the nested Creator reads
 * them back in exactly that order, so both sides must change together. The nullable Boolean is
 * stored as a presence int followed by its value, and the pickup time is sent as a Serializable.
 */
package io.zalvovia.prismtouch.shipping.tracking.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import io.zalvovia.prismtouch.shipping.booking.model.PickupTime

@SuppressLint("ParcelCreator")
data class TrackingDetail(
        val dateTime: String?,
        val status: String?,
        val remark: String?,
        val liveTracking: String?,
        val driverName: String?,
        val driverPhone: String?,
        val vehicleNumber: String?,
        val driverPhotoUrl: String?,
        val statusCaption: String?,
        val cancelable: Boolean?,
        val pickupTime: String?,
        val estimatedPickupTime: PickupTime?
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(dateTime)
        out.writeString(status)
        out.writeString(remark)
        out.writeString(liveTracking)
        out.writeString(driverName)
        out.writeString(driverPhone)
        out.writeString(vehicleNumber)
        out.writeString(driverPhotoUrl)
        out.writeString(statusCaption)
        // A presence flag, followed by the value only when present
        if (cancelable == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // For example, false is written as 1 then 0, and null as a single 0.
            out.writeInt(if (cancelable) 1 else 0)
        }
        out.writeString(pickupTime)
        // Read back with readSerializable and cast to PickupTime, which must stay Serializable for
        // this call to compile.
        out.writeSerializable(estimatedPickupTime)
    }

    class Creator : Parcelable.Creator<TrackingDetail> {
        override fun createFromParcel(parcel: Parcel): TrackingDetail {
            return TrackingDetail(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readSerializable() as PickupTime?)
        }

        override fun newArray(size: Int): Array<TrackingDetail?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<TrackingDetail> = Creator()
    }
}
