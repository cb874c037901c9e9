/*
 * Passes the transaction to setShippingVariantResiNumber on the activity, then shows the in-order
 * status unless the activity already reports it.
 */
package io.zalvovia.prismtouch.dashboard.composer

import io.zalvovia.prismtouch.dashboard.model.Transaction

internal class ShippingInfoTrackCallback(
    private val activity: TransactionDetailsActivity,
) : (Transaction) -> Unit {
    override fun invoke(transaction: Transaction) {
        activity.setShippingVariantResiNumber(transaction)
        if (!activity.inOrderStatus()) {
            activity.showInOrderStatus(transaction)
        }
    }
}
