/*
 * Reads the "extra.transaction" parcelable from the activity's intent, returning null when it is
 * missing or not a Transaction.
 */
package io.zalvovia.prismtouch.dashboard.composer

import android.os.Parcelable
import io.zalvovia.prismtouch.dashboard.model.Transaction

internal class TransactionProvider(
    private val activity: TransactionDetailsEditActivity
) : () -> Transaction? {
    override fun invoke(): Transaction? =
        activity.intent.getParcelableExtra<Parcelable>("extra.transaction") as? Transaction
}
