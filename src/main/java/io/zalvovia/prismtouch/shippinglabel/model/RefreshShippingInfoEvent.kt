/*
 * Immutable event value pairing one transaction ID with its shipping provider and service.
 */
package io.zalvovia.prismtouch.shippinglabel.model

data class RefreshShippingInfoEvent(
  val transactionId: String,
  val shippingProvider: String,
  val shippingService: String
)
