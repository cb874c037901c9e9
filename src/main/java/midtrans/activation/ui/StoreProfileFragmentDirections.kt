/*
 * Navigation actions from the store profile screen. Three steps to the profile pages take no
 * arguments. Two actions pass fromCheckpointLaunch, one to the bank account destination and one to
 * the ID upload destination, and the approved and rejected global actions complete the set.
 */
package midtrans.activation.ui

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import io.zalvovia.prismtouch.R

internal class StoreProfileFragmentDirections private constructor() {
    private data class StoreProfileToBankAccount(
        val fromCheckpointLaunch: Boolean = true,
    ) : NavDirections {
        override val arguments: Bundle
            get() {
                val bundle = Bundle()
                // This key matches what MidtransActivationBankAccountFragmentArgs.fromBundle
                // reads, so a destination using that class receives this value. The value defaults
                // to true here, while that reader falls back to false only when the key is absent.
                bundle.putBoolean("fromCheckpointLaunch", fromCheckpointLaunch)
                return bundle
            }

        override val actionId: Int
            get() = R.id.to_bank_account
    }

    private data class StoreProfileToUploadIds(
        val fromCheckpointLaunch: Boolean = true,
    ) : NavDirections {
        override val arguments: Bundle
            get() {
                val bundle = Bundle()
                // This uses the same key and the same true default as the bank account action, but
                // it is bound to the upload IDs action id.
                bundle.putBoolean("fromCheckpointLaunch", fromCheckpointLaunch)
                return bundle
            }

        override val actionId: Int
            get() = R.id.to_upload_ids
    }

    companion object {
        fun actionProfileFirst(): NavDirections = ActionOnlyNavDirections(R.id.to_profile_first)

        fun actionProfileSecond(): NavDirections = ActionOnlyNavDirections(R.id.to_profile_second)

        fun actionProfileThird(): NavDirections = ActionOnlyNavDirections(R.id.to_profile_third)

        fun toBankAccount(fromCheckpointLaunch: Boolean = true): NavDirections =
            StoreProfileToBankAccount(fromCheckpointLaunch)

        fun toUploadIds(fromCheckpointLaunch: Boolean = true): NavDirections =
            StoreProfileToUploadIds(fromCheckpointLaunch)

        /**
         * Global actions the host takes at launch when the server already reports the activation
         * as approved or rejected.
         */
        fun activated(): NavDirections = ActionOnlyNavDirections(R.id.activated)

        fun rejected(): NavDirections = ActionOnlyNavDirections(R.id.rejected)
    }
}
