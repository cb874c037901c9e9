/*
 * Gives a Boolean for each transaction by calling the fragment's toggleSelectionFromFragment and
 * returning its result unchanged.
 */
package io.zalvovia.prismtouch.dashboard.composer

import io.zalvovia.prismtouch.dashboard.model.Transaction

internal class TransactionSelectionPredicate(private val fragment: TransactionFragment) :
    (Transaction) -> Boolean {

    override fun invoke(transaction: Transaction) =
        fragment.toggleSelectionFromFragment(transaction)

}
