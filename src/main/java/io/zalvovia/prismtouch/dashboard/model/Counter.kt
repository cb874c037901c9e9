/*
 * Serializable set of nullable per-status counts plus a total, with a shared all-zero instance as
 * the empty value.
 */
package io.zalvovia.prismtouch.dashboard.model

import java.io.Serializable

data class Counter(
    val failed: Int?,
    val paid: Int?,
    val processed: Int?,
    val pending: Int?,
    val shipped: Int?,
    val done: Int?,
    val total: Int?
) : Serializable {
  companion object {
    val empty = Counter(0, 0, 0, 0, 0, 0, 0)
  }
}
