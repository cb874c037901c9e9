/*
 * Load result emitted for any calculation error not matched by another branch.
 */
package shippingcost

object UnknownErrorResult : ShippingCostResult.LoadResult
