/*
 * Serializable customer data; name and phone can be reassigned, channel cannot.
 */
package io.zalvovia.prismtouch.shippinglabel.model

import java.io.Serializable

data class ShippingLabelCustomerViewModel(
  var name: String,
  var phone: String,
  val channel: String
) : Serializable
