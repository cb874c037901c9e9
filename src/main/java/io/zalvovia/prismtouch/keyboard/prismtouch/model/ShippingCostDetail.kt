/*
 * Shipping cost result for one courier name: its services, or an error message. It can be
 * serialized and checked for emptiness. Two factories build placeholder ShippingCostViewModel rows
 * that keep only the name as their code.
 */
package io.zalvovia.prismtouch.keyboard.prismtouch.model

import io.zalvovia.prismtouch.base.model.Emptiable
import io.zalvovia.prismtouch.dashboard.model.Discount
import java.io.Serializable

data class ShippingCostDetail(
  val destination: String?,
  val name: String?,
  val origin: String?,
  val services: List<ShippingCostService>?,
  val errorMessage: String?
) : Serializable, Emptiable {

  /**
   * Blank costs, zero times and empty set to true mark a row that has no cost data.
   */
  fun createEmptyViewModel(): ShippingCostViewModel {
    return ShippingCostViewModel(
      code = name,
      baseCost = "",
      cost = "",
      maxCost = "",
      serviceName = "",
      etd = 0,
      eth = 0,
      empty = true,
      discount = Discount.empty
    )
  }

  /**
   * Same blank row, but it carries errorMessage and does not set empty.
   */
  fun createErrorCostViewModel(): ShippingCostViewModel {
    return ShippingCostViewModel(
      code = name,
      baseCost = "",
      cost = "",
      maxCost = "",
      serviceName = "",
      etd = 0,
      eth = 0,
      errorMessage = errorMessage,
      discount = Discount.empty
    )
  }

  /**
   * True only when all five fields are null or blank. A name alone makes the detail non-empty.
   */
  override fun isEmpty(): Boolean {
    return destination.isNullOrBlank() &&
      origin.isNullOrBlank() &&
      services.isNullOrEmpty() &&
      name.isNullOrBlank() &&
      errorMessage.isNullOrBlank()
  }

  override fun isNotEmpty(): Boolean = !isEmpty()

  companion object {
    // Uses a new empty services list, which isEmpty treats the same as null.
    val empty = ShippingCostDetail(
      destination = null,
      name = null,
      origin = null,
      services = ArrayList(),
      errorMessage = null
    )
  }
}
