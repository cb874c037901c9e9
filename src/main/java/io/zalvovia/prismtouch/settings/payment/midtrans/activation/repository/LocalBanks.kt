/*
 * Bundles a BankViewEntity list with a lastSaved Long in one single Serializable data class.
 */
package io.zalvovia.prismtouch.settings.payment.midtrans.activation.repository

import io.zalvovia.prismtouch.settings.payment.midtrans.activation.presentation.BankViewEntity
import java.io.Serializable

data class LocalBanks(
    val lastSaved: Long,
    val banks: List<BankViewEntity>
) : Serializable
