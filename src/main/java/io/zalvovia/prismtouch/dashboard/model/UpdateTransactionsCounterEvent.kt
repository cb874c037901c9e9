/*
 * Wraps a single Counter; as a plain class, equality is by identity.
 */
package io.zalvovia.prismtouch.dashboard.model

class UpdateTransactionsCounterEvent(
    val counter: Counter
)
