/*
 * Any field may be null, so callers must treat a missing flag apart from false.
 */
package io.zalvovia.prismtouch.settings.payment.midtrans.activation.repository

import java.io.Serializable

data class ValidateBankResponse(
    val validBankAccount: Boolean?,
    val validAccountName: Boolean?,
    val maskedAccountName: String?
) : Serializable
