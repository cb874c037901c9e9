/*
 * Re-renders invoice items by passing whatever getInvoiceItems returns back into the activity's
 * setInvoiceItems.
 */
package io.zalvovia.prismtouch.dashboard.composer

internal class EditableInvoiceItemsRefreshCancelAction(
    private val activity: TransactionDetailsEditActivity
) : () -> Unit {
    override fun invoke() = activity.setInvoiceItems(activity.getInvoiceItems())
}
