/*
 * Holds one terms-and-conditions record (an id, a title and a list of content strings) that can be
 * passed through an Android Parcel; writeToParcel and CREATOR read and write the fields in the
 * same order, id, title, contents, and must stay in step.
 */
package io.zalvovia.prismtouch.settings.payment.mideza.activation.repository.model

import android.os.Parcel
import android.os.Parcelable

data class TermsConditions(
    val id: String,
    val title: String,
    val contents: List<String>
) : Parcelable {

    companion object {
        /**
         * Shared instance with blank id and title and an empty contents list.
         */
        val empty = TermsConditions("", "", listOf())
        @JvmField val CREATOR = object : Parcelable.Creator<TermsConditions> {
            override fun createFromParcel(p: Parcel): TermsConditions {
                // Reads fields in the exact order writeToParcel wrote them; each !! throws if the
                // parcel yields null for that slot.
                return TermsConditions(p.readString()!!, p.readString()!!, p.createStringArrayList()!!)
            }

            override fun newArray(size: Int): Array<TermsConditions?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(title)
        out.writeStringList(contents)
    }

}
