/*
 * Deletes one item view from the invoice container, then renumbers, discards changes, clears item
 * state and re-renders, in that order.
 */
package io.zalvovia.prismtouch.dashboard.composer

import io.zalvovia.prismtouch.keyboard.prismtouch.view.InvoiceItemView

internal class EditableRemoveInvoiceItemAction(
    private val activity: TransactionDetailsEditActivity,
    private val view: InvoiceItemView
) : () -> Unit {
    override fun invoke() {
        val binding = activity.getViewBinding()
        // Positions are one-based: an item at position 3 is child index 2.
        binding.photoSection.invoiceItemContainer.removeViewAt(view.getPosition() - 1)
        activity.refreshItemPositions()
        activity.onDiscardChanges()
        activity.clearInvoiceItemsState()
        activity.setInvoiceItems(activity.getInvoiceItems())
    }
}
