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
   * Placeholder model that keeps only name, with empty strings, zero costs and isEmptyShippingCost
   * set.
   */
  fun createEmptyViewModel(): ShippingCostViewModel {
    return ShippingCostViewModel(
      name = name,
      description = "",
      imageUrl = "",
      finalCost = "",
      finalWeight = "",
      subsidy = 0,
      realShippingCost = 0,
      isEmptyShippingCost = true,
      insuranceCost = Discount.empty
    )
  }

  /**
   * Keeps name and errorMessage; every other field is blanked like the empty model.
   */
  fun createErrorCostViewModel(): ShippingCostViewModel {
    return ShippingCostViewModel(
      name = name,
      description = "",
      imageUrl = "",
      finalCost = "",
      finalWeight = "",
      subsidy = 0,
      realShippingCost = 0,
      hasError = false,
      errorMessage = errorMessage,
      insuranceCost = Discount.empty
    )
  }

  /**
   * Empty only when all fields are null or blank; null and empty services count the same.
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
    // services is an empty list rather than null, which isEmpty treats alike, so empty.isEmpty()
    // is true.
    val empty = ShippingCostDetail(
      destination = null,
      name = null,
      origin = null,
      services = ArrayList(),
      errorMessage = null
    )
  }
}
