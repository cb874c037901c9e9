/*
 * Serializable bank record holding codes, display names, an id and search keywords, with every
 * field nullable.
 */
package io.zalvovia.prismtouch.settings.payment.midtrans.activation.repository

import java.io.Serializable

data class Bank(
    val code: String?,
    val fullName: String?,
    val shortName: String?,
    val id: String?,
    val irisBankCode: String?,
    val searchKeywords: List<String>?
) : Serializable
