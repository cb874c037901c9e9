/*
 * Event value carrying only whether a filter is currently active.
 */
package io.zalvovia.prismtouch.dashboard.model

data class FilterEvent(
  val filterActive: Boolean
)
