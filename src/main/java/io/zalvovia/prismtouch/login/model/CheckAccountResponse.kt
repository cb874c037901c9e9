/*
 * Parcelable result of an account check, giving the sign-in type and one of four status strings,
 * either of which may be null.
 */
package io.zalvovia.prismtouch.login.model

import android.os.Parcelable
import androidx.annotation.StringDef
import kotlinx.parcelize.Parcelize
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Parcelize
data class CheckAccountResponse(
        val socnetType: String?,
        val accountStatus: String?
): Parcelable {
        /**
         * Def is source-retained, so it only lets static checks restrict annotated strings to the
         * four constants below and is absent at runtime.
         */
        @StringDef(STATUS_UNREGISTERED, STATUS_REGISTERED_UNVERIFIED, STATUS_REGISTERED_VERIFIED, STATUS_REGISTERED_RESET_PASSWORD)
        @Retention(AnnotationRetention.SOURCE)
        annotation class Def

        companion object {

        const val STATUS_UNREGISTERED = "unregistered"
        const val STATUS_REGISTERED_UNVERIFIED = "registered_unverified"
        const val STATUS_REGISTERED_VERIFIED = "registered_verified"
        const val STATUS_REGISTERED_RESET_PASSWORD = "registered_reset_password"
        }
}
