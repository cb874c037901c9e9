package app.shipping4

/**
 * Shown when the load fails because there is no connection.
 */
object ListNoInternet : ShippingCostState.ListState
