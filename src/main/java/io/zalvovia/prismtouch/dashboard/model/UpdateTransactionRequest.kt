/*
 * Carries the values for a transaction update as an immutable data class; money amounts are plain
 * strings, so nothing here checks that they parse as numbers.
 */
package io.zalvovia.prismtouch.dashboard.model

data class UpdateTransactionRequest(
    val grandTotal: String,
    val notes: String,
    val name: String,
    val contact: String,
    val channel: String,
    val shipping: Shipping,
    val shippingCost: String,
    val dropshipper: Dropshipper,
    val paymentType: String,
    val items: List<TransactionItem>,
    val shippingAddress: String
)
