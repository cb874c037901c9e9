/*
 * Defines every input the getting-started flow accepts. GettingStartedProcessor routes each
 * subtype by class to its own transformer. Only Started and OpenCreateTransactionMenu carry data;
 * all the others are argument-free singletons.
 */
package app.gettingstarted.transformers

sealed class GettingStartedAction {
    object UpdateState : GettingStartedAction()
    object OpenKeyboardActivationMenu : GettingStartedAction()
    object OpenStoreProfileMenu : GettingStartedAction()
    object OpenBankAccountMenu : GettingStartedAction()
    object OpenShippingOriginMenu : GettingStartedAction()
    object OpenMideZaActivationMenu : GettingStartedAction()
    object OpenTutorialCreateTransactionMenu : GettingStartedAction()
    object OpenEmailVerificationMenu : GettingStartedAction()
    data class OpenCreateTransactionMenu(val resultCode: Int) : GettingStartedAction()
    class Started(val source: String?) : GettingStartedAction()
}
