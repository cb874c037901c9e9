/*
 * Decides whether an address search response holds no addresses.
 */
package io.zalvovia.prismtouch.shipping.booking.presenter

import io.zalvovia.prismtouch.datasource.server.model.ServerResponseWrapper
import io.zalvovia.prismtouch.settings.shipping.model.AddressResponse

object AddressSearchEmptyCheck : (ServerResponseWrapper<AddressResponse>?) -> Boolean {

    /**
     * A null wrapper, null data or null list falls to false through the elvis, so the negation
     * returns true.
     */
    override fun invoke(t: ServerResponseWrapper<AddressResponse>?): Boolean =
        !((t?.data?.address?.isNotEmpty()) ?: false)

}
