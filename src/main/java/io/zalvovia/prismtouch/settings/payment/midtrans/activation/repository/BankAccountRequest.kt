/*
 * Serializable bank account details; every field is required except the passbook URL, which
 * defaults to null.
 */
package io.zalvovia.prismtouch.settings.payment.midtrans.activation.repository

import java.io.Serializable

data class BankAccountRequest(
    val accountName: String,
    val accountNumber: String,
    val bankCode: String,
    val bankName: String,
    val bankPassbookUrl: String? = null
) : Serializable
