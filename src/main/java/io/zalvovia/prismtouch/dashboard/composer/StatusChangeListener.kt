/*
 * Fits the fragment's handleStatusFromMenu to a (status, transaction) function type; invoke and
 * onStatusChanged both pass the two arguments on unchanged.
 */
package io.zalvovia.prismtouch.dashboard.composer

import io.zalvovia.prismtouch.dashboard.model.Transaction

internal class StatusChangeListener(private val fragment: TransactionFragment) :
    (String, Transaction) -> Unit {

    override fun invoke(status: String, transaction: Transaction) =
        onStatusChanged(status, transaction)

    fun onStatusChanged(status: String, transaction: Transaction) =
        fragment.handleStatusFromMenu(status, transaction)

}
