/*
 * Saved account entry whose toString gives email for "EMAIL" or phoneNumber without countryCode
 * for "PHONE", matched case-sensitively; any other type prints empty.
 */
package io.zalvovia.prismtouch.login.model

data class LoggedInAccount(
    val type: String,
    val account: String,
    val email: String?,
    val countryCode: Int?,
    val phoneNumber: String?
) {
    override fun toString(): String = when(type) {
        "EMAIL" -> {
            email ?: ""
        }
        "PHONE" -> {
            phoneNumber ?: ""
        }
        else -> ""
    }
}
