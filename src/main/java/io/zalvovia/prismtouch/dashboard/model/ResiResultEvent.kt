/*
 * Carries a transaction id with its shippingProvider and resiNumber strings.
 */
package io.zalvovia.prismtouch.dashboard.model

class ResiResultEvent(val transactionId: String, val shippingProvider: String, val resiNumber: String)
