/*
 * Holds identity document details, its uploaded file reference and a validity flag.
 */
package io.zalvovia.prismtouch.settings.payment.mideza.activation.repository.model

data class Ktp(
    val nik: String,
    val name: String,
    val fileName: String,
    val fileUrl: String,
    val isValid: Boolean
)
