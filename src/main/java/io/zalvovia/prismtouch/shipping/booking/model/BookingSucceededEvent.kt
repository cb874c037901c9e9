/*
 * Wraps a read-only list of transaction strings in one immutable value.
 */
package io.zalvovia.prismtouch.shipping.booking.model

data class BookingSucceededEvent constructor(
    val transactionList: List<String>
)
