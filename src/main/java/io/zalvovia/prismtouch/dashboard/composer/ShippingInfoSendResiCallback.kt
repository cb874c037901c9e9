/*
 * Transaction callback that shows the in-order status for the given transaction, but only when the
 * activity is not already in that status.
 */
package io.zalvovia.prismtouch.dashboard.composer

import io.zalvovia.prismtouch.dashboard.model.Transaction

internal class ShippingInfoSendResiCallback(
    private val activity: TransactionDetailsActivity,
) : (Transaction) -> Unit {
    override fun invoke(transaction: Transaction) {
        if (!activity.inOrderStatus()) {
            activity.showInOrderStatus(transaction)
        }
    }
}
