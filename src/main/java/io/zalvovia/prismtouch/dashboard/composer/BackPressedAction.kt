/*
 * No-argument action whose only effect is calling the activity's handlePendingSubmit.
 */
package io.zalvovia.prismtouch.dashboard.composer

internal class BackPressedAction(
    private val activity: TransactionDetailsEditActivity
) : () -> Unit {
    override fun invoke() = activity.handlePendingSubmit()
}
