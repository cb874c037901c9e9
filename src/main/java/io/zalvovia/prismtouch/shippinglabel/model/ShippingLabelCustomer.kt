/*
 * Serializable customer name and phone, both nullable, compared by value.
 */
package io.zalvovia.prismtouch.shippinglabel.model

import java.io.Serializable

data class ShippingLabelCustomer(
  val name: String?,
  val phone: String?
) : Serializable
