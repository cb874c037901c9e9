/*
 * Describes one promo by id, title, subtitle, detailUrl and a tncList of strings.
 */
package io.zalvovia.prismtouch.settings.payment.midtrans.activation.repository

import java.io.Serializable

data class MidtransActivationPromo(
    val id: String,
    val title: String,
    val subtitle: String,
    val detailUrl: String,
    val tncList: List<String>
) : Serializable
