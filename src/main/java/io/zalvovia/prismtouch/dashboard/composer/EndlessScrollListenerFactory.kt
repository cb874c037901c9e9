/*
 * Builds, on each call, an EndlessScrollListener on the fragment's item list layout manager and
 * forwards its callback value to loadTransactionsAt.
 */
package io.zalvovia.prismtouch.dashboard.composer

import app.ui.EndlessScrollListener

internal class EndlessScrollListenerFactory(private val fragment: TransactionFragment) :
    () -> EndlessScrollListener {

    override fun invoke(): EndlessScrollListener {
        val layoutManager = fragment.bindingOf().itemList.layoutManager
        return EndlessScrollListener(layoutManager, 1) { fragment.loadTransactionsAt(it) }
    }
}
