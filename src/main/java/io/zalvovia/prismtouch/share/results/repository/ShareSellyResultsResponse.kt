/*
 * Carries an optional list of ShareSellyResult across a Parcel, writing a presence flag first so
 * that a null list and an empty list stay distinct. writeToParcel and the Creator must agree on
 * the order: the flag, then the count, then each element through ShareSellyResult's own parcel
 * methods.
 */
package io.zalvovia.prismtouch.share.results.repository

import android.os.Parcel
import android.os.Parcelable

data class ShareSellyResultsResponse constructor(
        val shareSellyResults: List<ShareSellyResult>?
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flagis: Int) {
        out.run {
            if (shareSellyResults == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(shareSellyResults.size)
                shareSellyResults.forEach { it.writeToParcel(this, flagis) }
            }
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ShareSellyResultsResponse> = Creator()
    }

    class Creator : Parcelable.Creator<ShareSellyResultsResponse> {
        override fun createFromParcel(parcel: Parcel): ShareSellyResultsResponse =
                parcel.run {
                    // Any nonzero flag counts as present. The count that follows sets how many
                    // elements are decoded, so an empty list comes back as an empty list, not as
                    // null.
                    val readList = when (readInt()) {
                        0 -> null
                        else -> (0 until readInt()).map { ShareSellyResult.CREATOR.createFromParcel(parcel) }
                    }

                    ShareSellyResultsResponse(readList)
                }

        override fun newArray(size: Int) = arrayOfNulls<ShareSellyResultsResponse>(size)
    }
}
