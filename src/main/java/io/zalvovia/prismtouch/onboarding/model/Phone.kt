/*
 * Serializable phone with optional country code and number; fullPhoneNumber concatenates them,
 * treating null parts as empty.
 */
package io.zalvovia.prismtouch.onboarding.model

import java.io.Serializable

data class Phone(
    val countryCode: String?,
    val number: String?
) : Serializable {

    companion object {
        val empty = Phone(null, null)
    }

    val fullPhoneNumber: String
        get() = countryCode.orEmpty() + number.orEmpty()
}
