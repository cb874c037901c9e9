/*
 * Describes a serializable payment method by its type string and optional Information, and decides
 * whether it is configured well enough to count as non-empty. The companion lists the known type
 * values and an all-null instance.
 */
package io.zalvovia.prismtouch.onboarding.model

import io.zalvovia.prismtouch.base.model.Emptiable
import io.zalvovia.prismtouch.base.utils.TransactionUtils
import java.io.Serializable

data class PaymentMethod(
    val id: String?,
    val type: String?,
    val information: Information?
) : Serializable, Emptiable {

    companion object {
        const val BANK_TRANSFER = "bank_transfer"
        const val CASH = "cash"
        const val SELLY_PAYMENT = "selly_payment"
        const val INVOICE = "invoice"
        const val SHOPEE_PAY = "shopeepay"
        const val GOPAY = "gopay"
        const val VT_WEB = "vt_web"

        val empty = PaymentMethod(null, null, null)
    }

    /**
     * Checks run in order. A blank type is empty, and any gateway type per TransactionUtils is
     * non-empty. Bank transfer needs the bank name, account name and account number all non-blank.
     * Cash needs status true. Any other type is empty. For example, type cash with information
     * null gives null != true, so the method is empty.
     */
    override fun isEmpty(): Boolean {
        if (type.isNullOrBlank()) {
            return true
        }

        if (TransactionUtils.isGatewayPaymentType(type)) return false

        if (type == BANK_TRANSFER) {
            val bankName = information?.bankName
            val bankAccountName = information?.bankAccountName
            val bankAccountNumber = information?.bankAccountNumber

            if (bankName.isNullOrBlank()) return true

            if (bankAccountName.isNullOrBlank()) return true

            if (bankAccountNumber.isNullOrBlank()) return true

            return false
        } else if (type == CASH) {
            return information?.status != true
        }

        return true
    }

    override fun isNotEmpty(): Boolean = !isEmpty()

    @Retention(AnnotationRetention.SOURCE)
    annotation class TypeDef
}
