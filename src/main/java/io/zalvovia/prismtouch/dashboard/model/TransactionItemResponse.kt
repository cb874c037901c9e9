/*
 * Wraps a non-null list of transaction items as a Serializable.
 */
package io.zalvovia.prismtouch.dashboard.model

import java.io.Serializable

data class TransactionItemResponse(
        val items: List<TransactionItem>
): Serializable
