/*
 * Holds the editing state of the shipping-origin address picker: the working address, the selected
 * suggestion id, the detail text and a formatted string. Location picks travel as events on RxBus;
 * postLocationResult publishes them and observeLocationPicks receives them. updateOriginAddress
 * sends the edited origin to the server and saves it to the local repository only after the server
 * emits. The other methods read or clear dialog flags in the repository and log picker and update
 * outcomes to analytics.
 */
package shipping.settings

import android.content.Context
import app.data.LocalDataRepository
import app.dashboard.DashboardBase
import app.keyboard.util.KeyboardUtils
import app.server.ServerRequestManager
import app.util.RxBus
import analytics3.AnalyticsHub
import com.google.android.gms.maps.model.LatLng
import io.zalvovia.prismtouch.keyboard.prismtouch.model.ShippingOriginSettingChangesEvent
import io.zalvovia.prismtouch.keyboard.prismtouch.model.ShowShippingViewEvent
import io.zalvovia.prismtouch.settings.shipping.data.ShippingOriginDataLoader
import io.zalvovia.prismtouch.settings.shipping.model.Address
import io.zalvovia.prismtouch.settings.shipping.model.Coordinates
import io.zalvovia.prismtouch.settings.shipping.model.LocationPickerResultEvent
import io.zalvovia.prismtouch.settings.shipping.model.ShippingOriginAddress
import io.reactivex.Observable
import shipping.display.ShippingSourceLabels
import app.shipping2.ShippingCostCalculator

class ShippingOriginViewModel(private val shippingOriginDataLoader: ShippingOriginDataLoader,
                              override val localRequestManager: LocalDataRepository,
                              private val serverRequestManager: ServerRequestManager,
                              override val analyticsManager: AnalyticsHub) : DashboardBase() {
    /**
     * Working copy of the edited address, null until setAddress is called; setCoordinates has no
     * effect before that.
     */
    private var address: Address? = null
    private var selectedAddressId: String? = null
    private var detailAddress: String? = null
    private var formattedAddress: String? = null

    /**
     * The event's class must match exactly, so subclasses are dropped, and this check is what
     * makes the cast below succeed.
     */
    fun observeLocationPicks(): Observable<LocationPickerResultEvent> = RxBus.getSubject<Any>()
            .filter { it.javaClass == LocationPickerResultEvent::class.java }
            .map { it as LocationPickerResultEvent }

    fun isKeyboardEnabled(context: Context) = KeyboardUtils.isPrismTouchEnabled(context)

    fun shouldShowOriginPickerDialog() = localRequestManager.isShippingOriginPickerShown()

    fun shouldShowDestinationPickerDialog() = localRequestManager.isShippingDestinationPickerShown()

    fun observeOrigin(): Observable<ShippingOriginAddress> = shippingOriginDataLoader.loadAddress()

    fun trackOriginPickerOpened() {
        trackPickerOpened("Origin", "Shipping settings")
    }

    fun dismissOriginPickerDialog() {
        localRequestManager.setShippingOriginPickerShown(false)
    }

    fun dismissDestinationPickerDialog() {
        localRequestManager.setShippingDestinationPickerShown(false)
    }

    /**
     * Returns Address.empty while no address has been set, so callers never receive null.
     */
    fun getAddressOrDefault() = address ?: Address.empty

    fun getSelectedAddressId() = selectedAddressId

    fun getFormattedAddress() = formattedAddress

    fun getDetailAddress() = detailAddress

    fun setDetailAddress(detailAddress: String?) {
        this.detailAddress = detailAddress
    }

    fun setAddress(address: Address) {
        this.address = address
    }

    fun setCoordinates(latLng: LatLng?) {
        // A null latLng still replaces the coordinates, with a Coordinates whose latitude and
        // longitude are both null.
        address = address?.copy(coordinates = Coordinates(latLng?.latitude, latLng?.longitude))
    }

    fun setFormattedAddress(address: Address?) {
        // Formats the address it is given, which need not be the stored working address.
        formattedAddress = ShippingCostCalculator.formatAddress(address)
    }

    fun setSelectedAddressId(selectedAddressId: String?) {
        this.selectedAddressId = selectedAddressId
    }

    fun trackUpdateCancelled() {
        // Reports the saved origin, not the edited one, and sends an empty string when none is
        // saved.
        val address = localRequestManager.getShippingOriginAddress().address?.address ?: ""
        analyticsManager.trackEvent(
                "Update shipping origin cancelled",
                mapOf(Pair("Event category", "Shipping"),
                        Pair("Address", address))
        )
    }

    /**
     * rawAddress is always replaced by detailAddress, but zipCode only when it holds text. For
     * example, a zipCode of " " keeps the address's existing zip code.
     */
    fun updateOriginAddress(address: Address, detailAddress: String, zipCode: String?): Observable<Boolean> {
        val updatedAddress = if (zipCode.isNullOrBlank()) {
            address.copy(rawAddress = detailAddress)
        } else {
            address.copy(zipCode = zipCode, rawAddress = detailAddress)
        }
        val origin = ShippingOriginAddress(updatedAddress)
        // A missing storefront id is sent as an empty string. Every server emission maps to true,
        // and because saving happens in doOnNext, an error saves nothing locally.
        return serverRequestManager.submitShippingOrigin(localRequestManager.getStorefront().id ?: "", origin)
                .map { true }
                .doOnNext { saveOrigin(origin) }
    }

    fun trackSuggestionSelected(address: String, addressId: String, source: String) {
        analyticsManager.trackEvent(
                "Select address suggestion succeeded",
                mapOf(Pair("Event category", "Shipping"),
                        Pair("Address for", ShippingSourceLabels.getOriginOrDestination(source)),
                        Pair("Address suggestion", address),
                        Pair("From keyboard invoice", addressId.isBlank()),
                        Pair("From map", true),
                        Pair("Event source", ShippingSourceLabels.getSourceDisplayName(source)))
        )
    }

    fun trackUpdateSucceeded(address: String?) {
        analyticsManager.trackEvent(
                "Update shipping origin succeeded",
                mapOf(Pair("Event category", "Shipping"),
                        Pair("Address", address ?: ""))
        )
    }

    fun trackUpdateFailed(failedReason: String, address: String?) {
        analyticsManager.trackEvent(
                "Update shipping origin failed",
                mapOf(Pair("Event category", "Shipping"),
                        Pair("Failed reason", failedReason),
                        Pair("Address", address ?: ""))
        )
    }

    fun getAddresses() = localRequestManager.getRecentDestinationAddresses()

    fun postLocationResult(source: String, address: Address) {
        RxBus.post(LocationPickerResultEvent(source, address))
    }

    fun postShowShippingView() {
        RxBus.post(ShowShippingViewEvent())
    }

    fun postShippingOriginSettingChanges() {
        RxBus.post(ShippingOriginSettingChangesEvent())
    }

    fun getRequestManager() = localRequestManager

    fun trackPickerOpened(area: String?, source: String?) {
        analyticsManager.trackEvent(
                "Open address picker succeeded",
                mapOf(Pair("Event category", "Shipping"),
                        Pair("Area for", area),
                        Pair("Event source", source))
        )
    }

    fun saveOrigin(address: ShippingOriginAddress) {
        localRequestManager.saveShippingOriginAddress(address)
    }
}
