/*
 * Gives the single argument-free action to the help destination.
 */
package midtrans.activation.ui

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import io.zalvovia.prismtouch.R

internal class PayoutHelpDirections private constructor() {
    companion object {
        fun actionToHelp(): NavDirections = ActionOnlyNavDirections(R.id.to_help)
    }
}
