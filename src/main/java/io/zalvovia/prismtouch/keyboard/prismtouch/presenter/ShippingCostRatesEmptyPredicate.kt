/*
 * Reports true when a shipping cost response is null or has no rates.
 */
package io.zalvovia.prismtouch.keyboard.prismtouch.presenter

import io.zalvovia.prismtouch.datasource.server.model.ServerResponseWrapper
import io.zalvovia.prismtouch.keyboard.prismtouch.model.ShippingCostResponse

internal object ShippingCostRatesEmptyPredicate : (ServerResponseWrapper<ShippingCostResponse>?) -> Boolean {
    /**
     * Any null link in the chain makes the comparison with true fail, giving true.
     */
    override fun invoke(response: ServerResponseWrapper<ShippingCostResponse>?) =
        !(response?.data?.rates?.isNotEmpty() == true)
}
