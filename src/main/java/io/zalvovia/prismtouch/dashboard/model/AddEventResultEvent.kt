/*
 * Serializable result pairing a transaction id with an event string.
 */
package io.zalvovia.prismtouch.dashboard.model

import java.io.Serializable

data class AddEventResultEvent(
  val transactionId: String,
  val event: String
) : Serializable
