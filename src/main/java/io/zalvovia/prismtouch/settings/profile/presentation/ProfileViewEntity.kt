/*
 * Carries four profile strings (store name, store image URL, user email and user role) from the
 * presenter to views, and implements Parcelable by hand so the entity can travel in a Parcel.
 * Because every field is a String, a change in read or write order would not fail; it would
 * silently swap values.
 */
package io.zalvovia.prismtouch.settings.profile.presentation

import android.os.Parcel
import android.os.Parcelable

/**
 * An entity to transmit data from presenter to views
 */
data class ProfileViewEntity(
    val storeName: String,
    val storeImageUrl: String,
    val userEmail: String,
    val userRole: String
) : Parcelable {
    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<ProfileViewEntity> {
            // Constructor arguments are read positionally: storeName, storeImageUrl, userEmail,
            // userRole. This must mirror writeToParcel, and !! throws if any slot reads back null.
            override fun createFromParcel(parcel: Parcel) = ProfileViewEntity(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
            )

            override fun newArray(size: Int): Array<ProfileViewEntity?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order here defines the read order that createFromParcel expects.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(storeName)
        dest.writeString(storeImageUrl)
        dest.writeString(userEmail)
        dest.writeString(userRole)
    }
}
