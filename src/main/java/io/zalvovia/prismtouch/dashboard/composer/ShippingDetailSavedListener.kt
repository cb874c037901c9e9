/*
 * Handles a saved shipping detail: the fragment first gets the save request for the transaction,
 * then opens that transaction's pre-booking.
 */
package io.zalvovia.prismtouch.dashboard.composer

import io.zalvovia.prismtouch.dashboard.model.Transaction

internal class ShippingDetailSavedListener(private val fragment: TransactionFragment) :
    (Transaction) -> Unit {

    override fun invoke(transaction: Transaction) = onShippingDetailSaved(transaction)

    fun onShippingDetailSaved(transaction: Transaction) {
        fragment.onTransactionSaveRequest(transaction)
        fragment.openPreBookingOfTransaction(transaction)
    }

}
