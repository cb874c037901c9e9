/*
 * Stateless ScreenAction singleton, so every use sees this one instance.
 */
package app.bankaccount.navigation

object Loading : ScreenAction()
