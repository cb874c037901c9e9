/*
 * Serializable identity data with required ktp fields and optional npwp fields that default to
 * null.
 */
package io.zalvovia.prismtouch.settings.payment.midtrans.activation.presentation

import java.io.Serializable

data class IdsViewEntity(
    val ktpName: String,
    val ktpNumber: String,
    val ktpPhotoUrl: String,
    val npwpName: String? = null,
    val npwpNumber: String? = null,
    val npwpPhotoUrl: String? = null
) : Serializable
