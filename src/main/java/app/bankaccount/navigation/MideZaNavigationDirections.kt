/*
 * Supplies the two MideZa activation step actions, which carry no arguments. The private
 * constructor leaves the companion factories as the only way in.
 */
package app.bankaccount.navigation

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import io.zalvovia.prismtouch.R

class MideZaNavigationDirections private constructor() {
  companion object {
    fun toFirstStep(): NavDirections = ActionOnlyNavDirections(R.id.actionMideZaActivationFirstFragment)

    fun toSecondStep(): NavDirections = ActionOnlyNavDirections(R.id.actionMideZaActivationSecondFragment)
  }
}
