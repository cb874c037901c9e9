/*
 * Reads the single fromCheckpointLaunch flag from a navigation bundle and uses false when the key
 * is absent, as with a caller that sends no arguments.
 */
package midtrans.activation.ui

import android.os.Bundle
import androidx.navigation.NavArgs

internal data class MidtransActivationBankAccountFragmentArgs(
    val fromCheckpointLaunch: Boolean = false,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MidtransActivationBankAccountFragmentArgs {
            // The class loader is set before anything is read, so the bundle's contents unpack
            // with the loader of this class.
            bundle.classLoader = MidtransActivationBankAccountFragmentArgs::class.java.classLoader
            val fromCheckpointLaunch = if (bundle.containsKey("fromCheckpointLaunch")) {
                bundle.getBoolean("fromCheckpointLaunch")
            } else {
                false
            }
            return MidtransActivationBankAccountFragmentArgs(fromCheckpointLaunch)
        }
    }
}
