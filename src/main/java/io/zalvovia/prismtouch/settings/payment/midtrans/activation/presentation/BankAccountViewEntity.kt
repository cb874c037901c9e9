/*
 * Serializable bank account row with selection and validation flags that BankAccountAdapter reads
 * and resets.
 */
package io.zalvovia.prismtouch.settings.payment.midtrans.activation.presentation

import java.io.Serializable

data class BankAccountViewEntity(
    val bankId: String,
    val bankCode: String,
    val bankName: String,
    val accountNumber: String,
    val maskedAccountName: String = "",
    val bankPassbookUrl: String = "",
    val selected: Boolean = false,
    val differentAccountName: Boolean = false,
    val invalidBankAccount: Boolean = false
) : Serializable {

    companion object {
        /**
         * Blank identifiers with all other fields at their defaults.
         */
        val EMPTY = BankAccountViewEntity(
            bankId = "",
            bankCode = "",
            bankName = "",
            accountNumber = ""
        )
    }

    /**
     * Only bankCode, bankName and accountNumber are checked, and bankId is ignored, so EMPTY
     * returns true.
     */
    fun hasNoBankDetails(): Boolean {
        return bankCode.isEmpty()
                && bankName.isEmpty()
                && accountNumber.isEmpty()
    }
}
