/*
 * Carries the upload and fetch URLs, the file name and the document type returned for an upload
 * request. Every field may be null. It is passed through Android Parcels by writing the four
 * strings in a fixed order and reading them back in that order.
 */
package io.zalvovia.prismtouch.settings.payment.mideza.activation.repository.model

import android.os.Parcel
import android.os.Parcelable

data class RequestUploadUrlResponse(
    val uploadUrl: String?,
    val fetchUrl: String?,
    val filename: String?,
    val documentType: String?
) : Parcelable {
    /**
     * The order uploadUrl, fetchUrl, filename, documentType must match the reads in
     * createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(uploadUrl)
        out.writeString(fetchUrl)
        out.writeString(filename)
        out.writeString(documentType)
    }

    override fun describeContents() = 0

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<RequestUploadUrlResponse> =
            object : Parcelable.Creator<RequestUploadUrlResponse> {
                // All fields are nullable, so null strings written to the parcel come back as null
                // without any check.
                override fun createFromParcel(parcel: Parcel) = RequestUploadUrlResponse(
                    uploadUrl = parcel.readString(),
                    fetchUrl = parcel.readString(),
                    filename = parcel.readString(),
                    documentType = parcel.readString()
                )

                override fun newArray(size: Int) = arrayOfNulls<RequestUploadUrlResponse?>(size)
            }
    }
}
