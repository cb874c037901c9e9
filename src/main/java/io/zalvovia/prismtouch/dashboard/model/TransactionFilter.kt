/*
 * Holds three optional transaction filter criteria, any of which may be null.
 */
package io.zalvovia.prismtouch.dashboard.model

data class TransactionFilter(
        val shippingProvider: String?,
        val paymentMethod: String?,
        val shippingLabelStatus: Boolean?
)
