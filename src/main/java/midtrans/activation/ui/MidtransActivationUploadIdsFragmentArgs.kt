/*
 * Holds the navigation argument for the upload-ids screen, which is a single flag that defaults to
 * false. fromBundle reads the flag from the key fromCheckpointLaunch, and equals and hashCode
 * depend only on that flag.
 */
package midtrans.activation.ui

import android.os.Bundle
import androidx.navigation.NavArgs

class MidtransActivationUploadIdsFragmentArgs(
  val fromCheckpointLaunch: Boolean = false
) : NavArgs {
  

  companion object {
    @JvmStatic

    fun fromBundle(bundle: Bundle): MidtransActivationUploadIdsFragmentArgs {
      bundle.setClassLoader(MidtransActivationUploadIdsFragmentArgs::class.java.classLoader)
      return MidtransActivationUploadIdsFragmentArgs(
         if (bundle.containsKey("fromCheckpointLaunch")) bundle.getBoolean("fromCheckpointLaunch") else false
      )
    }
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is MidtransActivationUploadIdsFragmentArgs) return false

    if (fromCheckpointLaunch != other.fromCheckpointLaunch) return false

    return true
  }

  override fun hashCode(): Int {
    var result = if (fromCheckpointLaunch) 1 else 0

    return result
  }

  override fun toString(): String {
    return "MidtransActivationUploadIdsFragmentArgs(" +
        "fromCheckpointLaunch=$fromCheckpointLaunch)"
  }
}
