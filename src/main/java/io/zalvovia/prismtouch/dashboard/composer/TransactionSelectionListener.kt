/*
 * Passes a transaction from either invoke or onTransactionSelected to the fragment's
 * toggleSelectionFromAdapter and returns what that call returns.
 */
package io.zalvovia.prismtouch.dashboard.composer

import io.zalvovia.prismtouch.dashboard.model.Transaction

internal class TransactionSelectionListener(private val fragment: TransactionFragment) :
    (Transaction) -> Unit {

    override fun invoke(transaction: Transaction) = onTransactionSelected(transaction)

    fun onTransactionSelected(transaction: Transaction) =
        fragment.toggleSelectionFromAdapter(transaction)

}
