/*
 * Manages the user's preferred shipping providers. Providers are loaded for display, then the
 * screen stores its edited list with setShippingProviders. updateProviders submits that list to
 * the server, saves it locally and posts an update event, and the tracking methods report the
 * enabled provider codes from the same stored list.
 */
package shipping.settings

import app.data.LocalDataRepository
import app.dashboard.DashboardBase
import app.server.ServerRequestManager
import shipping.providers.ShippingProviderManager
import analytics3.AnalyticsHub
import app.util.RxBus
import io.zalvovia.prismtouch.settings.shipping.model.ShippingProvider
import io.zalvovia.prismtouch.settings.shipping.model.ShippingProviderRequestResponse
import io.zalvovia.prismtouch.settings.shipping.model.ShippingProvidersUpdatedEvent
import io.reactivex.Observable

class ShippingProvidersViewModel(private val shippingProviderDataLoader: ShippingProviderManager,
                                 override val localRequestManager: LocalDataRepository,
                                 private val serverRequestManager: ServerRequestManager,
                                 override val analyticsManager: AnalyticsHub) : DashboardBase() {
    /**
     * Edited list set by the screen; it is the source for both updateProviders and the tracking
     * calls.
     */
    private var shippingProviders: List<ShippingProvider>? = null

    fun observeProviders(): Observable<List<ShippingProvider>> = shippingProviderDataLoader.loadProviders()

    // Stored sorted by name, descending
    fun saveShippingProviders(shippingProviders: List<ShippingProvider>) {
        // compareValues ranks null below any name, so with the order reversed, providers with null
        // names end up last.
        localRequestManager.saveShippingProviders(shippingProviders.sortedWith(Comparator { n1, n2 -> compareValues(n2.name, n1.name) }))
    }

    fun updateProviders(): Observable<Boolean> {
        // When no list has been set, an empty provider list is submitted.
        val shippingProviders = this.shippingProviders?.toMutableList() ?: mutableListOf()
        val request = ShippingProviderRequestResponse(shippingProviders)
        return serverRequestManager.saveShippingProvider(localRequestManager.getStorefront().id ?: "", request)
                .map { true }
                .doOnNext {
                    // This save keeps the submitted order, unlike saveShippingProviders, which
                    // sorts first.
                    localRequestManager.saveShippingProviders(shippingProviders)
                    // Posted only after the local save, so listeners that reload from the
                    // repository see the new list.
                    RxBus.post(ShippingProvidersUpdatedEvent())
                }
    }

    fun trackUpdateFailed(throwable: Throwable) {
        val providers = getEnabledProviderCodes(shippingProviders)
        analyticsManager.trackEvent(
                "Update preferred shipping providers failed",
                mapOf(Pair("Event category", "Shipping"),
                        Pair("Failed reason", throwable.javaClass.simpleName),
                        Pair("Shipping providers", providers.toList()))
        )
    }

    fun trackUpdateSucceeded() {
        val providers = getEnabledProviderCodes(shippingProviders)
        analyticsManager.trackEvent(
                "Update preferred shipping providers succeeded",
                mapOf(Pair("Event category", "Shipping"),
                        Pair("Shipping providers", providers.toList()))
        )
    }

    fun setShippingProviders(shippingProviders: List<ShippingProvider>?) {
        this.shippingProviders = shippingProviders
    }

    fun trackNoProvidersSelected() {
        analyticsManager.trackEvent(
                "Update preferred shipping providers failed",
                mapOf(Pair("Event category", "Shipping"),
                        Pair("Failed reason", "No shipping providers selected"))
        )
    }

    /**
     * A null enabled counts as disabled and a null code becomes "". A null list gives an empty
     * list.
     */
    fun getEnabledProviderCodes(shippingProviders: List<ShippingProvider>?) = shippingProviders?.filter { it.enabled ?: false }?.map { it.code ?: "" }
            ?: listOf()
}
