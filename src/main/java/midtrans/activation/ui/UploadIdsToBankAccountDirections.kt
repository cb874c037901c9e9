/*
 * Builds the navigation actions that leave the upload-ids screen for the bank account screen. One
 * action carries the fromCheckpointLaunch flag in its bundle; the other uses a separate action id
 * and passes no arguments.
 */
package midtrans.activation.ui

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import io.zalvovia.prismtouch.R

class UploadIdsToBankAccountDirections private constructor() {
  private data class UploadIdsToBankAccount(
    val fromCheckpointLaunch: Boolean = false
  ) : NavDirections {
    override val actionId: Int = R.id.uploadIdsToBankAccount

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putBoolean("fromCheckpointLaunch", this.fromCheckpointLaunch)
        return result
      }
  }

  companion object {
    fun uploadIdsToBankAccount(fromCheckpointLaunch: Boolean = false): NavDirections =
        UploadIdsToBankAccount(fromCheckpointLaunch)

    /**
     * ActionOnlyNavDirections carries an empty arguments bundle, so this action supplies no flag
     * at all.
     */
    fun uploadIdsToBankAccountOnly(): NavDirections = ActionOnlyNavDirections(R.id.uploadIdsToBankAccountOnly)
  }
}
