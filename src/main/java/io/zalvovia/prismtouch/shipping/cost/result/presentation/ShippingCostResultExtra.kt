/*
 * Holds the route and weight for a quote; it is Serializable so it can travel as an intent extra.
 */
package io.zalvovia.prismtouch.shipping.cost.result.presentation

import io.zalvovia.prismtouch.settings.shipping.model.Address
import java.io.Serializable

data class ShippingCostResultExtra(
    val shippingOrigin: Address,
    val shippingDestination: Address,
    val weight: String
) : Serializable
