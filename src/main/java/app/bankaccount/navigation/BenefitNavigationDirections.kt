/*
 * Builds navigation actions for the benefit flow: three step actions without arguments, and one
 * bank-account action that carries a fromCheckpointLaunch flag. The private constructor leaves the
 * companion functions as the only entry points.
 */
package app.bankaccount.navigation

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import io.zalvovia.prismtouch.R

class BenefitNavigationDirections private constructor() {
  companion object {
    fun toFirstStep(): NavDirections = ActionOnlyNavDirections(R.id.actionBenefitFirstFragment)

    fun toSecondStep(): NavDirections = ActionOnlyNavDirections(R.id.actionBenefitSecondFragment)

    fun toThirdStep(): NavDirections = ActionOnlyNavDirections(R.id.actionBenefitThirdFragment)

    /**
     * The default is true here, while the upload-ids action defaults to false.
     */
    fun toBankAccountAction(fromCheckpointLaunch: Boolean = true): NavDirections =
        BenefitToBankAccount(fromCheckpointLaunch)
  }

  data class BenefitToBankAccount(
    val fromCheckpointLaunch: Boolean = true
  ) : NavDirections {
    override val actionId: Int
      get() = R.id.benefit_to_BankAccount_Action

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // Stored under the same key that MideZaActivationBankAccountFragmentArgs.fromBundle reads.
        result.putBoolean("fromCheckpointLaunch", this.fromCheckpointLaunch)
        return result
      }
  }
}
