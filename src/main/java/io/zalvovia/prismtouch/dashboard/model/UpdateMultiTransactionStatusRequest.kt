/*
 * Pairs a list of transaction ids with one status value. Both may be null.
 */
package io.zalvovia.prismtouch.dashboard.model

import java.io.Serializable

data class UpdateMultiTransactionStatusRequest(
        val transactionIds: List<String>?,
        val status: String?
): Serializable
