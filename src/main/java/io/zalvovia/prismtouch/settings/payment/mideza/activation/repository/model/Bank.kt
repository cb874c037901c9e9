/*
 * Holds bank account details, with separate validity flags for the account and its name.
 */
package io.zalvovia.prismtouch.settings.payment.mideza.activation.repository.model

data class Bank(
    val account: String,
    val accountName: String,
    val accountId: String,
    val maskedAccountName: String,
    val isValidAccount: Boolean,
    val isValidAccountName: Boolean
)
