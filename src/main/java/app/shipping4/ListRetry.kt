/*
 * A field-less singleton ListState, so matching on ListState must handle it.
 */
package app.shipping4

object ListRetry : ShippingCostState.ListState
