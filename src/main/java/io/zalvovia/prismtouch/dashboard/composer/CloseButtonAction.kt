/*
 * No-argument action whose only effect is calling the activity's handleRefreshRequest.
 */
package io.zalvovia.prismtouch.dashboard.composer

internal class CloseButtonAction(
    private val activity: TransactionDetailsEditActivity
) : () -> Unit {
    override fun invoke() = activity.handleRefreshRequest()
}
