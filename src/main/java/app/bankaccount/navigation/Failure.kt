/*
 * Stateless ScreenAction singleton, so every reference shares one instance.
 */
package app.bankaccount.navigation

object Failure : ScreenAction()
