package io.zalvovia.prismtouch.settings.payment.mideza.activation.presentation

import java.io.Serializable

/**
 * The identity-card step as shown and sent: KTP name, number and uploaded photo (its URL and the
 * file name the server knows it by), whether the terms box is ticked, and the terms link.
 */
data class IdsViewEntity(
    val ktpName: String,
    val ktpNumber: String,
    val ktpPhotoUrl: String,
    val ktpPhotoFileName: String,
    val tncAgreed: Boolean,
    val tncTitle: String,
    val tncUrl: String
) : Serializable
