/*
 * Wraps a single granted flag. As a data class, equal flags compare equal.
 */
package io.zalvovia.prismtouch.keyboard.prismtouch.model

data class ReadContactPermissionResult(
  val granted: Boolean
)
