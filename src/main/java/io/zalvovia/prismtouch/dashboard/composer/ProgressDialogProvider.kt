/*
 * Creates a new LoadingDialog on every call, labelled with the activity's processing string
 * resource.
 */
package io.zalvovia.prismtouch.dashboard.composer

import app.ui.LoadingDialog
import io.zalvovia.prismtouch.R

internal class ProgressDialogProvider(
    private val activity: TransactionDetailsEditActivity
) : () -> LoadingDialog {
    override fun invoke(): LoadingDialog =
        LoadingDialog(activity, activity.getString(R.string.processing), false)
}
