/*
 * Holds one invoice item suggestion; hitCount starts at zero unless given.
 */
package io.zalvovia.prismtouch.dashboard.model

data class InvoiceItemSuggestionViewModel(
    val productId: String,
    val name: String,
    val price: Int,
    val hitCount: Int = 0
)
