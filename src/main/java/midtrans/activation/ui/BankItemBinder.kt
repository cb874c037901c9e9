/*
 * Lets an adapter fill either kind of bank row through one bind call.
 */
package midtrans.activation.ui

import io.zalvovia.prismtouch.settings.payment.midtrans.activation.presentation.BankViewEntity

internal interface BankItemBinder {
    fun bind(bankViewEntity: BankViewEntity)
}
