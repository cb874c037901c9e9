/*
 * Pairs a Transaction with the shipping status caption to show for it.
 */
package io.zalvovia.prismtouch.dashboard.model

data class RefreshShippingStatusEvent(val transaction: Transaction, val shippingStatusCaption: String)
