/*
 * Lists the three inputs the shipping cost flow accepts as a sealed set. Initial carries the
 * starting extra and SelectShippingCost carries one chosen item. OpenZalvoNor carries the item
 * list, both addresses and the weight as text.
 */
package app.shipping4

import io.zalvovia.prismtouch.keyboard.prismtouch.model.ShippingCostViewModel
import io.zalvovia.prismtouch.settings.shipping.model.Address
import io.zalvovia.prismtouch.shipping.cost.result.presentation.ShippingCostResultExtra

sealed interface ShippingCostEvent {
    data class Initial(
        val extra: ShippingCostResultExtra,
    ) : ShippingCostEvent

    data class SelectShippingCost(
        val item: ShippingCostViewModel,
    ) : ShippingCostEvent

    data class OpenZalvoNor(
        val items: List<ShippingCostViewModel>,
        val originAddress: Address,
        val destinationAddress: Address,
        val weight: String,
    ) : ShippingCostEvent
}
