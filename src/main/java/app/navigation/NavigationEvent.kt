package app.navigation

sealed class NavigationEvent {
  object NavigateBack : NavigationEvent()
  object NavigateRetry : NavigationEvent()
  object NavigateCancel : NavigationEvent()
  object NavigateRefresh : NavigationEvent()
  object NavigateHome : NavigationEvent()
  object NavigateSettings : NavigationEvent()
  object NavigateHelp : NavigationEvent()
  object NavigateLogout : NavigationEvent()

  /**
   * Not a data class, so two OpenWithSource events with the same source are not equal.
   */
  class OpenWithSource(val source: String?) : NavigationEvent()
  data class OpenCreateTransactionMenu(val resultCode: Int) : NavigationEvent()
}
