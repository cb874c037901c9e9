/*
 * Serializable wrapper around a nullable list of Bank entries.
 */
package io.zalvovia.prismtouch.settings.payment.midtrans.activation.repository

import java.io.Serializable

data class BankResponse(val banks: List<Bank>?) : Serializable
