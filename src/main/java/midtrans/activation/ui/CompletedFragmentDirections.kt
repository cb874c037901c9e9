/*
 * Builds the navigation actions that leave the completed screen. One carries a BalanceInfoResponse
 * to the payout request destination, and the other takes the default payout route with no
 * arguments. The balance goes into the bundle under "balanceInfo", the key that
 * MidtransPayoutRequestFragmentArgs.fromBundle reads back.
 */
package midtrans.activation.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.settings.payment.midtrans.activation.repository.BalanceInfoResponse
import java.io.Serializable

internal class CompletedFragmentDirections private constructor() {
    private data class CompletedToPayoutRequest(
        val balanceInfo: BalanceInfoResponse,
    ) : NavDirections {
        override val arguments: Bundle
            get() {
                // A new Bundle is built each time the arguments are read.
                val bundle = Bundle()
                // The storage call is chosen from the class at runtime, Parcelable first and then
                // Serializable; a class that is neither makes reading the arguments throw
                // UnsupportedOperationException.
                if (Parcelable::class.java.isAssignableFrom(BalanceInfoResponse::class.java)) {
                    bundle.putParcelable("balanceInfo", this.balanceInfo as Parcelable)
                } else {
                    if (!Serializable::class.java.isAssignableFrom(BalanceInfoResponse::class.java)) {
                        throw UnsupportedOperationException(
                            BalanceInfoResponse::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum.",
                        )
                    }
                    bundle.putSerializable("balanceInfo", this.balanceInfo as Serializable)
                }
                return bundle
            }

        override val actionId: Int
            get() = R.id.action_completed_to_payout_request
    }

    companion object {
        fun actionCompletedToPayoutRequest(balanceInfo: BalanceInfoResponse): NavDirections =
            CompletedToPayoutRequest(balanceInfo)

        /**
         * This action sends an empty argument set.
         */
        fun actionCompletedToPayoutRequestDefault(): NavDirections =
            ActionOnlyNavDirections(R.id.action_completed_to_payout_request_default)
    }
}
