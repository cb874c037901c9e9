/*
 * Holds ten optional, serializable message template strings (a payment and a reminder variant for
 * each of four payment kinds, plus sendResi and sendDriverInfo), with a string type key for each
 * in the companion. Emptiness depends only on whether any template contains non-whitespace text.
 */
package io.zalvovia.prismtouch.onboarding.model

import io.zalvovia.prismtouch.base.model.Emptiable
import java.io.Serializable

data class MessageTemplates(
    val paymentLink: String?,
    val paymentSellyPayment: String?,
    val paymentBankTransfer: String?,
    val paymentCash: String?,
    val reminderLink: String?,
    val reminderSellyPayment: String?,
    val reminderBankTransfer: String?,
    val reminderCash: String?,
    val sendResi: String?,
    val sendDriverInfo: String?
) : Serializable, Emptiable {

    /**
     * Each key pairs with one property by name, but nothing in this class maps a key to its
     * property, so callers must keep that pairing in sync.
     */
    companion object {
        const val PAYMENT_MIDTRANS_LINK_TYPE = "payment_link"
        const val PAYMENT_SELLY_PAYMENT_TYPE = "payment_selly_payment"
        const val PAYMENT_BANK_TRANSFER_TYPE = "payment_bank_transfer"
        const val PAYMENT_CASH_TYPE = "payment_cash"

        const val REMINDER_MIDTRANS_LINK_TYPE = "reminder_link"
        const val REMINDER_SELLY_PAYMENT_TYPE = "reminder_selly_payment"
        const val REMINDER_BANK_TRANSFER_TYPE = "reminder_bank_transfer"
        const val REMINDER_CASH_TYPE = "reminder_cash"

        const val SEND_RESI_TYPE = "send_resi"
        const val SEND_DRIVER_INFO_TYPE = "send_driver_info"
    }

    // Empty only when every template is null or blank
    override fun isEmpty(): Boolean =
        !(
            (paymentLink?.isBlank() == false)
                || (paymentSellyPayment?.isBlank() == false)
                || (paymentBankTransfer?.isBlank() == false)
                || (paymentCash?.isBlank() == false)
                || (reminderLink?.isBlank() == false)
                || (reminderSellyPayment?.isBlank() == false)
                || (reminderBankTransfer?.isBlank() == false)
                || (reminderCash?.isBlank() == false)
                || (sendResi?.isBlank() == false)
                || (sendDriverInfo?.isBlank() == false)
            )

    /**
     * For example, with sendResi = "  " and every other field null, no check yields false, so
     * isEmpty is true and this returns false.
     */
    override fun isNotEmpty(): Boolean = !isEmpty()
}
