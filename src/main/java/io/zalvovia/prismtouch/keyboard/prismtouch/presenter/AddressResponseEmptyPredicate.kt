/*
 * Reports true when an address server response carries no addresses to show.
 */
package io.zalvovia.prismtouch.keyboard.prismtouch.presenter

import io.zalvovia.prismtouch.datasource.server.model.ServerResponseWrapper
import io.zalvovia.prismtouch.settings.shipping.model.AddressResponse

internal object AddressResponseEmptyPredicate : (ServerResponseWrapper<AddressResponse>?) -> Boolean {
    /**
     * A null wrapper, data or address list makes the chain null, which fails == true, so the
     * result is true.
     */
    override fun invoke(wrapper: ServerResponseWrapper<AddressResponse>?): Boolean =
        !(wrapper?.data?.address?.isNotEmpty() == true)
}
