package app.bankaccount.navigation

/**
 * A singleton Status, so there is exactly one instance to compare.
 */
object Success : ScreenAction()
