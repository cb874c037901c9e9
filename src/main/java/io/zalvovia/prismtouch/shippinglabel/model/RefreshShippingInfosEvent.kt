/*
 * Groups several single-transaction refresh events into one event compared by value.
 */
package io.zalvovia.prismtouch.shippinglabel.model

data class RefreshShippingInfosEvent(
  val infos: List<RefreshShippingInfoEvent>
)
