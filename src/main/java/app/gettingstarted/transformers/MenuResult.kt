/*
 * Lists the outcomes the getting-started transformers emit for the view to act on. Plain open
 * results are singletons. The create-transaction results carry data. The two nested sealed groups
 * pair a show-entity case with a dismissed case.
 */
package app.gettingstarted.transformers

import io.zalvovia.prismtouch.gettingstarted.presentation.GettingStartedViewEntity
import io.zalvovia.prismtouch.tutorial.presentation.TutorialActivityExtra

sealed class MenuResult {
    object OpenKeyboardActivation : MenuResult()
    object OpenStoreProfile : MenuResult()
    object OpenShipping : MenuResult()
    object OpenBankAccount : MenuResult()
    object OpenMideZa : MenuResult()
    object OpenEmailVerification : MenuResult()

    /**
     * Unlike the argument-free open results, this one carries a Boolean, so the consumer must
     * check it before acting.
     */
    data class OpenCreateTransactionMenu(val canOpen: Boolean) : MenuResult()
    data class OpenTutorialCreateTransactionMenu(val tutorialActivityExtra: TutorialActivityExtra) : MenuResult()

    /**
     * Being sealed, ViewNavigation lets a consumer match both of its cases as a group while
     * keeping them apart from TutorialNavigation.
     */
    sealed class ViewNavigation : MenuResult() {
        class ShowEntity(val gettingStartedViewEntity: GettingStartedViewEntity) : ViewNavigation()

        object Dismissed : ViewNavigation()
    }

    sealed class TutorialNavigation : MenuResult() {
        class TutorialShowEntity(val gettingStartedViewEntity: GettingStartedViewEntity) : TutorialNavigation()

        object TutorialDismissed : TutorialNavigation()
    }
}
