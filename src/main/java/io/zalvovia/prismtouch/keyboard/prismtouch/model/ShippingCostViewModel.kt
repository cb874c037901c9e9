/*
 * Display row for one shipping option. It is serializable, and selected, errorMessage and empty
 * are mutable and can change after construction, while the cost fields stay fixed.
 */
package io.zalvovia.prismtouch.keyboard.prismtouch.model

import io.zalvovia.prismtouch.dashboard.model.Discount
import java.io.Serializable

data class ShippingCostViewModel(
    val code: String?,
    val baseCost: String?,
    val cost: String?,
    val maxCost: String?,
    val serviceName: String?,
    val etd: Int?,
    val eth: Int?,
    var selected: Boolean = false,
    var errorMessage: String? = null,
    var empty: Boolean = false,
    val discount: Discount?,
    val originCode: String? = null,
    val destinationCode: String? = null,
    val bookable: Boolean = false
) : Serializable {

    /**
     * True only when empty is false and errorMessage is null or blank, so a whitespace-only
     * message still counts as no error.
     */
    fun isNotErrorAndNotEmpty() = !empty && errorMessage.isNullOrBlank()
}
