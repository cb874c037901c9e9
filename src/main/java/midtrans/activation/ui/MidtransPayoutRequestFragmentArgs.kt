/*
 * Rebuilds the required BalanceInfoResponse from a navigation bundle, the value
 * CompletedFragmentDirections writes under "balanceInfo". The checks run in order: a missing key,
 * then a type that is neither Parcelable nor Serializable, then a stored null. Each of these ends
 * in an exception instead of a result.
 */
package midtrans.activation.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import io.zalvovia.prismtouch.settings.payment.midtrans.activation.repository.BalanceInfoResponse
import java.io.Serializable

internal data class MidtransPayoutRequestFragmentArgs(
    val balanceInfo: BalanceInfoResponse,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MidtransPayoutRequestFragmentArgs {
            bundle.classLoader = MidtransPayoutRequestFragmentArgs::class.java.classLoader
            // The argument has no default, so a bundle from an action that sends no arguments
            // fails here with IllegalArgumentException.
            if (!bundle.containsKey("balanceInfo")) {
                throw IllegalArgumentException("Required argument \"balanceInfo\" is missing and does not have an android:defaultValue")
            }
            if (!Parcelable::class.java.isAssignableFrom(BalanceInfoResponse::class.java) &&
                !Serializable::class.java.isAssignableFrom(BalanceInfoResponse::class.java)
            ) {
                throw UnsupportedOperationException(
                    BalanceInfoResponse::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.",
                )
            }
            val balanceInfo = bundle.get("balanceInfo") as BalanceInfoResponse?
                ?: throw IllegalArgumentException(
                    "Argument \"balanceInfo\" is marked as non-null but was passed a null value.",
                )
            return MidtransPayoutRequestFragmentArgs(balanceInfo)
        }
    }
}
