/*
 * Routes a clicked View to the activity's onViewClicked, usable as a (View) -> Unit lambda or
 * through handleViewClick.
 */
package io.zalvovia.prismtouch.dashboard.composer

import android.view.View

internal class InvoiceItemClickCallback(
    private val activity: TransactionDetailsEditActivity
) : (View) -> Unit {
    override fun invoke(view: View) = handleViewClick(view)

    fun handleViewClick(view: View) = activity.onViewClicked(view)
}
