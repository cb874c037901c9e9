package app.shipping4

/**
 * Shown when the server rejects the search; message is its reason.
 */
data class ListNoResults(val message: String) : ShippingCostState.ListState
