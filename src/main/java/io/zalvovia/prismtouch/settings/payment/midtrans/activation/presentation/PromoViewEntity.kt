package io.zalvovia.prismtouch.settings.payment.midtrans.activation.presentation

import java.io.Serializable

/**
 * Serializable so a promo can be passed as one object; tncList holds the terms' HTML, styled where shown.
 */
data class PromoViewEntity(
    val id: String,
    val title: String,
    val subtitle: String,
    val detailUrl: String,
    val tncList: List<String>,
) : Serializable
