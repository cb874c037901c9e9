/*
 * Holds six string lists and moves them through an Android Parcel. The writer and the reader
 * handle the lists by position, because a Parcel stores no field names. A change to one order
 * needs the same change to the other.
 */
package io.zalvovia.prismtouch.shipping.booking.model

import android.os.Parcel
import android.os.Parcelable

data class BookingMethodConfig(
    val gosend: List<String>,
    val jne: List<String>,
    val sicepat: List<String>,
    val paxel: List<String>,
    val grab: List<String>,
    val jnt: List<String>
) : Parcelable {
    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun toString(): String {
        return "BookingMethodConfig(gosend=$gosend, jne=$jne, sicepat=$sicepat, paxel=$paxel, grab=$grab, jnt=$jnt)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        // The write order gosend, jne, sicepat, paxel, grab, jnt must match the order that
        // createFromParcel reads.
        writeStringList(gosend)
        writeStringList(jne)
        writeStringList(sicepat)
        writeStringList(paxel)
        writeStringList(grab)
        writeStringList(jnt)
    }

    companion object CREATOR : Parcelable.Creator<BookingMethodConfig> {
        override fun createFromParcel(parcel: Parcel): BookingMethodConfig = parcel.run {
            BookingMethodConfig(
                gosend = createStringArrayList()!!,
                jne = createStringArrayList()!!,
                sicepat = createStringArrayList()!!,
                paxel = createStringArrayList()!!,
                grab = createStringArrayList()!!,
                jnt = createStringArrayList()!!
            )
        }

        /**
         * Returns an array of nulls for the framework to fill.
         */
        override fun newArray(size: Int): Array<BookingMethodConfig?> = arrayOfNulls(size)
    }
}
