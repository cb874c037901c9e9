/*
 * Holds two payment feature switches, two URLs and a list of terms, and flattens them into an
 * Android Parcel. The booleans become the ints 1 or 0. The terms list is written as its size,
 * followed by each entry's own writeToParcel output. createFromParcel reads the count back and
 * rebuilds that many entries in the same order.
 */
package io.zalvovia.prismtouch.settings.payment.mideza.activation.repository.model

import android.os.Parcel
import android.os.Parcelable

data class MideZaConfig(
    val sellyPaymentEnabled: Boolean,
    val sellyPaymentOnboardingEnabled: Boolean,
    val learnMoreUrl: String,
    val activationTncUrl: String,
    val termsConditions: List<TermsConditions>
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (sellyPaymentEnabled) 1 else 0)
        out.writeInt(if (sellyPaymentOnboardingEnabled) 1 else 0)
        out.writeString(learnMoreUrl)
        out.writeString(activationTncUrl)
        // The count goes first so the reader knows how many TermsConditions to read; for example,
        // two terms write 2 followed by the two entries.
        out.writeInt(termsConditions.size)
        for (condition in termsConditions) {
            condition.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MideZaConfig> =
            object : Parcelable.Creator<MideZaConfig> {
                // Reads in writer order; the URLs are non-null in the constructor, so a null
                // string read here makes the !! assertion throw a NullPointerException.
                override fun createFromParcel(parcel: Parcel): MideZaConfig {
                    val sellyPaymentEnabled = parcel.readInt() != 0
                    val sellyPaymentOnboardingEnabled = parcel.readInt() != 0
                    val learnMoreUrl = parcel.readString()
                    val activationTncUrl = parcel.readString()
                    val lengthTermsConditions = parcel.readInt()
                    // Relies on TermsConditions.CREATOR consuming exactly what each entry's
                    // writeToParcel wrote.
                    val termsAndConditions = mutableListOf<TermsConditions>().apply {
                        repeat(lengthTermsConditions) {
                            add(TermsConditions.CREATOR.createFromParcel(parcel))
                        }
                    }

                    return MideZaConfig(
                        sellyPaymentEnabled = sellyPaymentEnabled,
                        sellyPaymentOnboardingEnabled = sellyPaymentOnboardingEnabled,
                        learnMoreUrl = learnMoreUrl!!,
                        activationTncUrl = activationTncUrl!!,
                        termsConditions = termsAndConditions
                    )
                }

                override fun newArray(size: Int): Array<MideZaConfig?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
