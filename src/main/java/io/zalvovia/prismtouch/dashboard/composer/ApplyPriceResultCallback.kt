/*
 * Forwards the price keyboard's result text unchanged to the activity's applyCustomerSuggestion,
 * whether called through invoke or applyPriceResult.
 */
package io.zalvovia.prismtouch.dashboard.composer

internal class ApplyPriceResultCallback(
    private val activity: TransactionDetailsEditActivity
) : (String) -> Unit {
    override fun invoke(result: String) = applyPriceResult(result)

    fun applyPriceResult(result: String) = activity.applyCustomerSuggestion(result)
}
