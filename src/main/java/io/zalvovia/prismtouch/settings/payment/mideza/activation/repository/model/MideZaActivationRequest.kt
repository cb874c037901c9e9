/*
 * Holds the identity and bank details for an activation request and flattens them into an Android
 * Parcel so the request can be passed between components. Every field is a nullable string,
 * written and read back in one fixed order.
 */
package io.zalvovia.prismtouch.settings.payment.mideza.activation.repository.model

import android.os.Parcel
import android.os.Parcelable

data class MideZaActivationRequest(
    val nik: String? = null,
    val name: String? = null,
    val idCardFileName: String? = null,
    val bankAccount: String? = null,
    val bankAccountName: String? = null,
    val bankAccountCode: String? = null,
) : Parcelable {
    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the six strings in declaration order; createFromParcel reads them back in exactly
     * this order, so reordering or adding a field here needs the same change there.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(nik)
        out.writeString(name)
        out.writeString(idCardFileName)
        out.writeString(bankAccount)
        out.writeString(bankAccountName)
        out.writeString(bankAccountCode)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MideZaActivationRequest> =
            object : Parcelable.Creator<MideZaActivationRequest> {
                override fun createFromParcel(parcel: Parcel): MideZaActivationRequest {
                    return MideZaActivationRequest(
                        nik = parcel.readString(),
                        name = parcel.readString(),
                        idCardFileName = parcel.readString(),
                        bankAccount = parcel.readString(),
                        bankAccountName = parcel.readString(),
                        bankAccountCode = parcel.readString(),
                    )
                }

                override fun newArray(size: Int): Array<MideZaActivationRequest?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
