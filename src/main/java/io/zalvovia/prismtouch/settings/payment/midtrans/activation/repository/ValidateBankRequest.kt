/*
 * Bundles a non-null account name, account number and bank code into one serializable value.
 */
package io.zalvovia.prismtouch.settings.payment.midtrans.activation.repository

import java.io.Serializable

data class ValidateBankRequest(
    val accountName: String,
    val accountNumber: String,
    val bankCode: String
) : Serializable
