/*
 * Offers two actions from the bank account screen to ID upload: a plain one, and one that passes
 * fromCheckpointLaunch.
 */
package midtrans.activation.ui

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import io.zalvovia.prismtouch.R

internal class MidtransActivationBankAccountFragmentDirections private constructor() {
    private data class BankAccountToUploadIds(
        val fromCheckpointLaunch: Boolean = true,
    ) : NavDirections {
        override val arguments: Bundle
            get() {
                val bundle = Bundle()
                // Only this action sends the flag; actionToUploadIds sends an empty argument set.
                bundle.putBoolean("fromCheckpointLaunch", fromCheckpointLaunch)
                return bundle
            }

        override val actionId: Int
            get() = R.id.bank_account_to_upload_ids
    }

    companion object {
        fun actionToUploadIds(): NavDirections = ActionOnlyNavDirections(R.id.action_to_upload_ids)

        /**
         * The default is true here, unlike the false that
         * MidtransActivationBankAccountFragmentArgs uses when the key is missing.
         */
        fun actionBankAccountToUploadIds(fromCheckpointLaunch: Boolean = true): NavDirections =
            BankAccountToUploadIds(fromCheckpointLaunch)
    }
}
