/*
 * Wraps the list of MidtransActivationPromo entries in one Serializable object.
 */
package io.zalvovia.prismtouch.settings.payment.midtrans.activation.repository

import java.io.Serializable

data class MidtransActivationPromosConfig(
    val promos: List<MidtransActivationPromo>
) : Serializable
