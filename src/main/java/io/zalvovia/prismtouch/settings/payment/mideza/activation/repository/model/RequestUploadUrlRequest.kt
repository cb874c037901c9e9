/*
 * Describes a document that needs an upload URL: its type, MIME content type and byte length. It
 * is passed through Android Parcels by writing the fields in a fixed order and reading them back
 * in that same order.
 */
package io.zalvovia.prismtouch.settings.payment.mideza.activation.repository.model

import android.os.Parcel
import android.os.Parcelable

data class RequestUploadUrlRequest(
    val documentType: String,
    val contentType: String,
    val contentLength: Long
) : Parcelable {
    /**
     * The order documentType, contentType, contentLength must match createFromParcel's reads, or
     * the values land in the wrong fields.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(documentType)
        out.writeString(contentType)
        out.writeLong(contentLength)
    }

    override fun describeContents() = 0

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<RequestUploadUrlRequest> =
            object : Parcelable.Creator<RequestUploadUrlRequest> {
                // Both strings are non-null properties, so a null read from the parcel throws here
                // rather than building an object with a null field.
                override fun createFromParcel(parcel: Parcel) = RequestUploadUrlRequest(
                    documentType = parcel.readString()!!,
                    contentType = parcel.readString()!!,
                    contentLength = parcel.readLong()
                )

                override fun newArray(size: Int) = arrayOfNulls<RequestUploadUrlRequest?>(size)
            }
    }
}
