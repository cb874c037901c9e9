/*
 * Load result emitted when the shipping calculation fails with ResultEmptyError.
 */
package shippingcost

object EmptyResult : ShippingCostResult.LoadResult
