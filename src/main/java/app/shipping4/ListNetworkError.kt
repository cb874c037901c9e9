package app.shipping4

/**
 * Shown when the load fails with a network error.
 */
object ListNetworkError : ShippingCostState.ListState
