/*
 * Serializable timeline entry for a transaction; every field may be null.
 */
package io.zalvovia.prismtouch.dashboard.model

import java.io.Serializable

data class Timeline(
    val caption: String?,
    val createdAt: String?,
    val generator: String?,
    val id: String?,
    val transactionId: String?
): Serializable
