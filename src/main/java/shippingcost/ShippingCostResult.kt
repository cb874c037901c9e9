package shippingcost

import io.zalvovia.prismtouch.dashboard.model.Transaction
import io.zalvovia.prismtouch.keyboard.prismtouch.model.ShippingCostViewModel
import io.zalvovia.prismtouch.settings.shipping.model.Address

/**
 * Outputs of the processors. Error and empty outcomes are separate objects implementing these
 * interfaces.
 */
sealed interface ShippingCostResult {

    sealed interface LoadResult : ShippingCostResult {

        object Loading : LoadResult

        data class Loaded(val items: List<ShippingCostViewModel>) : LoadResult

    }

    data class SelectShippingCostResult(val buttonText: String) : ShippingCostResult

    sealed interface OpenBookingResult : ShippingCostResult {

        /**
         * weightInGrams is the converted string from OpenZalvoNorProcessor.
         */
        data class Valid(val transaction: Transaction,
                         val selectedShippingCost: ShippingCostViewModel,
                         val originAddress: Address,
                         val destinationAddress: Address,
                         val weightInGrams: String) : OpenBookingResult

    }

}

/**
 * Emitted when the server rejects the calculation (UnprocessableEntityError), with its message.
 */
data class UnprocessableEntityErrorResult(val error: String) : ShippingCostResult.LoadResult

/**
 * Emitted when the selected provider can't be booked, with the names of those that can.
 */
data class OpenBookingErrorResult(val error: String) : ShippingCostResult.OpenBookingResult
