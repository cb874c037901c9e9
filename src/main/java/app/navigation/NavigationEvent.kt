/*
 * Closed set of navigation requests: destinations that carry no data are singleton objects, and
 * two cases carry a source string or a result code.
 */
package app.navigation

sealed class NavigationEvent {
  object UpdateState : NavigationEvent()
  object OpenEmailVerificationMenu : NavigationEvent()
  object OpenBankAccountMenu : NavigationEvent()
  object OpenTutorialCreateTransactionMenu : NavigationEvent()
  object OpenShippingOriginMenu : NavigationEvent()
  object OpenStoreProfileMenu : NavigationEvent()
  object OpenKeyboardActivationMenu : NavigationEvent()
  object OpenMideZaActivationMenu : NavigationEvent()

  class OpenWithSource(val source: String?) : NavigationEvent()
  /**
   * Data class, so events with equal result codes are equal; OpenWithSource compares by identity.
   */
  data class OpenCreateTransactionMenu(val resultCode: Int) : NavigationEvent()
}
