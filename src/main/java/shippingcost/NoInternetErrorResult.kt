/*
 * Load result emitted when the calculation fails with a NoInternetError.
 */
package shippingcost

object NoInternetErrorResult : ShippingCostResult.LoadResult
