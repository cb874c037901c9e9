/*
 * Fetches the storefront's shipping origin address from the server and mirrors the outcome into
 * local storage. A real address is saved as it passes through. A response with a missing or empty
 * address is handled as empty by filterEmpty, and when that surfaces as ResultEmptyError the empty
 * address is saved locally.
 */
package io.zalvovia.prismtouch.settings.shipping.data

import io.zalvovia.prismtouch.datasource.model.ResultEmptyError
import io.zalvovia.prismtouch.datasource.server.model.ServerResponseWrapper
import io.zalvovia.prismtouch.settings.shipping.model.ShippingOriginAddress
import app.data.LocalDataRepository
import app.rx.filterEmpty
import app.server.ServerRequestManager

class ShippingOriginDataLoader(val localRequestManager: LocalDataRepository,
                               val serverRequestManager: ServerRequestManager) {

    /**
     * A null storefront id is sent as an empty string. The predicate is true unless isEmpty()
     * returns false, so a null wrapper, data or address all count as empty.
     */
    fun loadAddress(): io.reactivex.Observable<ShippingOriginAddress> {
        // A missing or empty address is treated as an empty result
        return serverRequestManager.loadShippingOrigin(
                        localRequestManager.getStorefront().id ?: ""
                ).filterEmpty { it?.data?.address?.isEmpty() != false }
                .map { extractAddress(it) }
                .doOnNext { onAddressLoaded(it) }
                .doOnError { onLoadError(it) }
    }

    /**
     * A null data value here would throw NullPointerException; the preceding filter treats null
     * data as empty.
     */
    private fun extractAddress(it: ServerResponseWrapper<ShippingOriginAddress>) = it.data!!

    private fun onAddressLoaded(it: ShippingOriginAddress) {
        saveAddressLocally(it)
    }

    /**
     * doOnError does not consume the error, so the caller still receives it after the empty
     * address is cached; other errors leave local storage untouched.
     */
    private fun onLoadError(it: Throwable) {
        if (it is ResultEmptyError) {
            saveAddressLocally(ShippingOriginAddress.empty)
        }
    }

    fun saveAddressLocally(address: ShippingOriginAddress) {
        localRequestManager.saveShippingOriginAddress(address)
    }

}
