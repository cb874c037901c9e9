/*
 * The intents ShippingCostActions routes, each carrying what its processor reads.
 */
package shippingcost

import io.zalvovia.prismtouch.keyboard.prismtouch.model.ShippingCostViewModel
import io.zalvovia.prismtouch.settings.shipping.model.Address
import io.zalvovia.prismtouch.shipping.cost.result.presentation.ShippingCostResultExtra

interface ShippingCostIntent {

    data class LoadShippingCost(val extra: ShippingCostResultExtra) : ShippingCostIntent

    data class SelectShippingCost(val item: ShippingCostViewModel) : ShippingCostIntent

    /**
     * Weight is free text. OpenZalvoNorProcessor parses it and sends an empty weight if parsing
     * fails.
     */
    data class OpenZalvoNor(val items: List<ShippingCostViewModel>, val originAddress: Address,
                                   val destinationAddress: Address, val weight: String) : ShippingCostIntent

}
