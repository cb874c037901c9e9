/*
 * Defines a closed set of shipping cost screen states: Idle, a list group, a selection result with
 * button text, and a booking group. ListState and BookingState are sealed, and the top-level
 * objects in this package also implement them. A when over ListState must therefore cover Loaded,
 * Empty, ListEmpty, ListFailed, ListLoading and ListRetry.
 */
package app.shipping4

import io.zalvovia.prismtouch.dashboard.model.Transaction
import io.zalvovia.prismtouch.keyboard.prismtouch.model.ShippingCostViewModel
import io.zalvovia.prismtouch.settings.shipping.model.Address
import mvi.MviViewState

/**
 * Every state is also a MviViewState, so any of them fits where that type is expected.
 */
sealed interface ShippingCostState : MviViewState {
    object Idle : ShippingCostState

    sealed interface ListState : ShippingCostState {
        data class Loaded(
            val items: List<ShippingCostViewModel>
        ) : ListState

        /**
         * This object and the top-level ListEmpty are different objects, so they never compare
         * equal.
         */
        object Empty : ListState
    }

    data class SelectShippingCostResult(
        val buttonText: String,
    ) : ShippingCostState

    sealed interface BookingState : ShippingCostState {
        data class Valid(
            val transaction: Transaction,
            val selectedShippingCost: ShippingCostViewModel,
            val originAddress: Address,
            val destinationAddress: Address,
            val weightInGrams: String,
        ) : BookingState
    }

}
