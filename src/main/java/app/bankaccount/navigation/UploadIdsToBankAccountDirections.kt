/*
 * Builds the upload-ids-to-bank-account navigation action, whose one argument is the
 * fromCheckpointLaunch flag, defaulting to false.
 */
package app.bankaccount.navigation

import android.os.Bundle
import androidx.navigation.NavDirections
import io.zalvovia.prismtouch.R

class UploadIdsToBankAccountDirections private constructor() {
  companion object {
    fun uploadIdsToBankAccount(fromCheckpointLaunch: Boolean = false): NavDirections =
        UploadIdsToBankAccount(fromCheckpointLaunch)
  }

  data class UploadIdsToBankAccount(
    val fromCheckpointLaunch: Boolean = false
  ) : NavDirections {
    override val actionId: Int
      get() = R.id.upload_ids_to_bank_account

    /**
     * Each read creates a fresh Bundle, so changes to one returned bundle never reach later
     * callers.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The key matches the one MideZaActivationBankAccountFragmentArgs.fromBundle reads. It
        // falls back to false there when missing.
        result.putBoolean("fromCheckpointLaunch", this.fromCheckpointLaunch)
        return result
      }
  }
}
