/*
 * Serializable holder for a single optional merchant id.
 */
package io.zalvovia.prismtouch.onboarding.model

import java.io.Serializable

data class Passport(
    val merchantId: String?
) : Serializable
