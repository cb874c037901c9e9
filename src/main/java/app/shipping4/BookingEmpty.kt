/*
 * A field-less singleton BookingState, usable wherever ShippingCostState.BookingState is expected.
 */
package app.shipping4

object BookingEmpty : ShippingCostState.BookingState
