/*
 * Booking result emitted when no item in the intent is marked selected.
 */
package shippingcost

object NoSelectionResult : ShippingCostResult.OpenBookingResult
