/*
 * Serializable bank descriptor with nullable codes and names, carried as Information.bankDetail.
 */
package io.zalvovia.prismtouch.onboarding.model

import java.io.Serializable

data class IrisBankDetail(
    val code: String?,
    val fullName: String?,
    val irisBankCode: String?,
    val shortName: String?) : Serializable
