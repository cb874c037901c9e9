/*
 * Bank list entry; a non-blank errorMessage makes BankAdapter show it as a no-match row.
 */
package io.zalvovia.prismtouch.settings.payment.midtrans.activation.presentation

import java.io.Serializable

data class BankViewEntity(
    val id: String = "",
    val code: String = "",
    val name: String = "",
    val searchKeywords: List<String> = listOf(),
    val errorMessage: String = ""
) : Serializable
