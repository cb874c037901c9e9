/*
 * Holds three boolean flags with value equality and copy support.
 */
package io.zalvovia.prismtouch.shippinglabel.model

data class ShippingLabelConfig(
  val showNotes: Boolean,
  val showProductList: Boolean,
  val showStoreLogo: Boolean
)
