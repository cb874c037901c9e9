/*
 * Builds the navigation action from the payment methods screen to the upload-ids screen. The flag
 * goes into the arguments bundle under fromCheckpointLaunch, which is the key that
 * MidtransActivationUploadIdsFragmentArgs.fromBundle reads back.
 */
package midtrans.activation.ui

import android.os.Bundle
import androidx.navigation.NavDirections
import io.zalvovia.prismtouch.R

class PaymentMethodsToUploadIdsDirections private constructor() {
  private data class PaymentMethodsToUploadIds(
    val fromCheckpointLaunch: Boolean = false
  ) : NavDirections {
    override val actionId: Int = R.id.paymentMethodsToUploadIds

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putBoolean("fromCheckpointLaunch", this.fromCheckpointLaunch)
        return result
      }
  }

  companion object {
    fun paymentMethodsToUploadIds(fromCheckpointLaunch: Boolean = false): NavDirections =
        PaymentMethodsToUploadIds(fromCheckpointLaunch)
  }
}
