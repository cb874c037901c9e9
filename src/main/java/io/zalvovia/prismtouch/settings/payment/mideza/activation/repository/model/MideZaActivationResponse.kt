/*
 * Carries an activation result, made of identity and bank details, three validity flags and a
 * status string, and flattens it into an Android Parcel. Strings are written in declaration order,
 * and each nullable boolean is written as a presence int followed by a 0/1 value. The CREATOR
 * reads the same sequence back in the same order. A companion all-null instance, empty, is
 * available as a default value.
 */
package io.zalvovia.prismtouch.settings.payment.mideza.activation.repository.model

import android.os.Parcel
import android.os.Parcelable

data class MideZaActivationResponse(
    val nik: String?,
    val name: String?,
    val idCardFileName: String?,
    val idCardFileUrl: String?,
    val isIdValid: Boolean?,
    val bankAccount: String?,
    val bankAccountName: String?,
    val bankAccountId: String?,
    val maskedAccountName: String?,
    val isBankValid: Boolean?,
    val isAccountNameValid: Boolean?,
    val status: String?,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(nik)
        out.writeString(name)
        out.writeString(idCardFileName)
        out.writeString(idCardFileUrl)
        // A null flag writes a single 0; a non-null flag writes 1 and then its value, so false
        // becomes 1, 0 and true becomes 1, 1, which keeps null distinct from false.
        if (isIdValid == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(isIdValid.let { if (it) 1 else 0 })
        }
        out.writeString(bankAccount)
        out.writeString(bankAccountName)
        out.writeString(bankAccountId)
        out.writeString(maskedAccountName)
        if (isBankValid == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(isBankValid.let { if (it) 1 else 0 })
        }
        if (isAccountNameValid == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(isAccountNameValid.let { if (it) 1 else 0 })
        }
        out.writeString(status)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MideZaActivationResponse> =
            object : Parcelable.Creator<MideZaActivationResponse> {
                override fun createFromParcel(parcel: Parcel): MideZaActivationResponse {
                    // Reads fields in the order writeToParcel wrote them; for each flag the first
                    // readInt decides null, and the second int is read only when the first is
                    // non-zero, which keeps the read position aligned with what the writer
                    // emitted.
                    return MideZaActivationResponse(
                            nik = parcel.readString(),
                            name = parcel.readString(),
                            idCardFileName = parcel.readString(),
                            idCardFileUrl = parcel.readString(),
                            isIdValid = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                            bankAccount = parcel.readString(),
                            bankAccountName = parcel.readString(),
                            bankAccountId = parcel.readString(),
                            maskedAccountName = parcel.readString(),
                            isBankValid = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                            isAccountNameValid =
                            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                            status = parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<MideZaActivationResponse?> {
                    return arrayOfNulls(size)
                }
            }

        /**
         * Every field is null, so all validity flags and the status are unknown.
         */
        val empty: MideZaActivationResponse =
            MideZaActivationResponse(null, null, null, null, null, null, null, null, null, null, null, null)
    }
}
