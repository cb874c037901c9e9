/*
 * Turns a navigation Bundle into a typed argument object holding the fromCheckpointLaunch flag.
 * The flag defaults to false when the key is absent.
 */
package app.bankaccount.navigation

import android.os.Bundle
import androidx.navigation.NavArgs

data class MideZaActivationBankAccountFragmentArgs(
  val fromCheckpointLaunch: Boolean = false
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): MideZaActivationBankAccountFragmentArgs {
      // Points the bundle at this class's loader before any value is read from it.
      bundle.classLoader = MideZaActivationBankAccountFragmentArgs::class.java.classLoader
      val fromCheckpointLaunch: Boolean
      // containsKey separates a missing flag from a stored one, and both a missing flag and a
      // stored false end up as false.
      if (bundle.containsKey("fromCheckpointLaunch")) {
        fromCheckpointLaunch = bundle.getBoolean("fromCheckpointLaunch")
      } else {
        fromCheckpointLaunch = false
      }

      return MideZaActivationBankAccountFragmentArgs(fromCheckpointLaunch)
    }
  }
}
