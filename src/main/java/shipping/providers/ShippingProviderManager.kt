/*
 * Loads the storefront's shipping providers from the server, unwraps and sorts them, and caches
 * each sorted result in local storage. The seller id falls back to an empty string when the
 * storefront has none. The cache is written only when a result arrives, so a failed request leaves
 * it unchanged.
 */
package shipping.providers

import app.data.LocalDataRepository
import app.server.ServerRequestManager
import io.zalvovia.prismtouch.datasource.server.model.ServerResponseWrapper
import io.zalvovia.prismtouch.settings.shipping.model.ShippingProvider
import io.zalvovia.prismtouch.settings.shipping.model.ShippingProviderRequestResponse
import io.reactivex.Observable

class ShippingProviderManager(private val localRequestManager: LocalDataRepository, private val serverRequestManager: ServerRequestManager) {

    fun loadProviders(): Observable<List<ShippingProvider>> {
        val sellerId = localRequestManager.getStorefront().id ?: ""
        return serverRequestManager.getShippingProvider(sellerId)
            .map { extractProviders(it) }
            .map { sortProvidersByName(it) }
            .doOnNext { localRequestManager.saveShippingProviders(it) }
    }

    companion object {
        private fun extractProviders(response: ServerResponseWrapper<*>): List<ShippingProvider> {
            return (response.data as ShippingProviderRequestResponse?)?.shippingProviders ?: emptyList()
        }

        // Sorted by name in descending order
        private fun sortProvidersByName(providers: List<ShippingProvider>): List<ShippingProvider> {
            // compareValues ranks null below any name, so with the swapped arguments, providers
            // with null names end up last.
            return providers.sortedWith { p1, p2 -> compareValues(p2.name, p1.name) }
        }
    }
}
