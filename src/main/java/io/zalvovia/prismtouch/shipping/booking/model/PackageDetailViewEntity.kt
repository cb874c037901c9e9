/*
 * Bundles package details and makes them Parcelable by hand. writeToParcel writes the seven fields
 * in declaration order, and CREATOR reads them back by position in that same order, so any field
 * added, removed or moved must change both methods together.
 */
package io.zalvovia.prismtouch.shipping.booking.model

import android.os.Parcel
import android.os.Parcelable

data class PackageDetailViewEntity
(
        val shippingProvider: String,
        val insuranceChecked: Boolean,
        val description: String,
        val weight: String,
        val dimension: BookingDimension?,
        val price: String,
        val categoryIndex: Int) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(shippingProvider)
        // The Boolean is stored as an int, 1 for true and 0 for false, and the reader treats any
        // nonzero value as true.
        out.writeInt((if (insuranceChecked) 1 else 0))
        out.writeString(description)
        out.writeString(weight)
        // The dimension goes through Java serialization, so BookingDimension must stay
        // Serializable, and a null dimension is written and read back as null.
        out.writeSerializable(dimension)
        out.writeString(price)
        out.writeInt(categoryIndex)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PackageDetailViewEntity> = object : Parcelable.Creator<PackageDetailViewEntity> {
            override fun createFromParcel(source: Parcel): PackageDetailViewEntity {
                // Each !! throws if its string slot held null, which cannot happen for parcels
                // written by writeToParcel because those fields are non-null Strings.
                return PackageDetailViewEntity(
                        source.readString()!!,
                        source.readInt() != 0,
                        source.readString()!!,
                        source.readString()!!,
                        source.readSerializable() as BookingDimension?,
                        source.readString()!!,
                        source.readInt())
            }

            override fun newArray(size: Int): Array<PackageDetailViewEntity?> {
                return arrayOfNulls(size)
            }
        }
    }
}
