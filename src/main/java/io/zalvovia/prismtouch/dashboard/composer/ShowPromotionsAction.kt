/*
 * Action that has the fragment show promotions from its menu.
 */
package io.zalvovia.prismtouch.dashboard.composer

internal class ShowPromotionsAction(private val fragment: TransactionFragment) : () -> Unit {

    override fun invoke() = fragment.showPromotionsFromMenu()

}
