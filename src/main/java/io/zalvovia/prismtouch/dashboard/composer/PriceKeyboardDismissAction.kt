/*
 * Finish listener for the price keyboard popup; calls the activity's refreshView.
 */
package io.zalvovia.prismtouch.dashboard.composer

internal class PriceKeyboardDismissAction(
    private val activity: TransactionDetailsEditActivity
) : () -> Unit {
    override fun invoke() = activity.refreshView()
}
