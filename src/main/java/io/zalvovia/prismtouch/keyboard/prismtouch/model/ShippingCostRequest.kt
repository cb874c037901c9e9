/*
 * Serializable shipping-cost query with every field nullable. isEmpty treats null and empty or
 * blank alike, so the shared empty instance still reports empty even though it holds empty lists
 * rather than nulls.
 */
package io.zalvovia.prismtouch.keyboard.prismtouch.model

import io.zalvovia.prismtouch.base.model.Emptiable
import io.zalvovia.prismtouch.settings.shipping.model.Address
import java.io.Serializable

data class ShippingCostRequest(
    val destination: Address?,
    val origin: Address?,
    val providers: List<String>?,
    val weightInGrams: String?,
    val adjustedProviders: List<String>?
) : Serializable, Emptiable {

    companion object {
        /**
         * Lists are empty rather than null, which isEmpty treats the same as null.
         */
        val empty = ShippingCostRequest(null, null, listOf(), null, listOf())
    }

    override fun isEmpty(): Boolean {
        // Whitespace-only weightInGrams counts as absent; one non-null address alone makes the
        // request non-empty.
        return destination == null &&
                origin == null &&
                (providers == null || providers.isEmpty()) &&
                (weightInGrams == null || weightInGrams.isBlank()) &&
                (adjustedProviders == null || adjustedProviders.isEmpty())
    }

    override fun isNotEmpty(): Boolean {
        return !isEmpty()
    }
}
