/*
 * A field-less singleton ListState, distinct from the nested ShippingCostState.ListState.Empty.
 */
package app.shipping4

object ListEmpty : ShippingCostState.ListState
