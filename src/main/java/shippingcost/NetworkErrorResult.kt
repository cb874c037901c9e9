/*
 * Load result emitted when the calculation fails with a NetworkError.
 */
package shippingcost

object NetworkErrorResult : ShippingCostResult.LoadResult
