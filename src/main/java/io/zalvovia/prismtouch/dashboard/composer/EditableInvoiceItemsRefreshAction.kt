/*
 * Re-renders invoice items by passing the activity's current list back into its setInvoiceItems
 * method.
 */
package io.zalvovia.prismtouch.dashboard.composer

internal class EditableInvoiceItemsRefreshAction(
    private val activity: TransactionDetailsEditActivity
) : () -> Unit {
    override fun invoke() = activity.setInvoiceItems(activity.getInvoiceItems())
}
