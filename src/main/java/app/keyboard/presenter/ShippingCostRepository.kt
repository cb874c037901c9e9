/*
 * Supplies shipping data and analytics to the keyboard's shipping cost view. Provider lists and
 * the origin address come from LocalDataRepository. Whether the calculator is enabled is a flag in
 * KeyIndicatorManager under the "shipping_cost_calculator" key, which enableShippingCostCalculator
 * sets and isShippingCostCalculatorEnabled reads. Show-shipping requests arrive from the shared
 * RxBus subject, narrowed to ShowShippingViewEvent. The success log reuses the provider helpers in
 * this class to build its event payloads, so changing their output changes the logged values.
 */
package app.keyboard.presenter

import app.data.LocalDataRepository
import analytics3.AnalyticsHub
import app.util.RxBus
import io.zalvovia.prismtouch.keyboard.prismtouch.model.ShippingCostViewModel
import io.zalvovia.prismtouch.keyboard.prismtouch.model.ShippingProperty
import io.zalvovia.prismtouch.keyboard.prismtouch.model.ShowShippingViewEvent
import io.zalvovia.prismtouch.settings.shipping.model.ShippingOriginAddress
import io.zalvovia.prismtouch.settings.shipping.model.ShippingProvider
import io.reactivex.Observable
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate

class ShippingCostRepository(
    private val localRequestManager: LocalDataRepository,
    private val analyticsManager: AnalyticsHub,
    private val keyIndicatorManager: KeyIndicatorManager
) {

    /**
     * Sorted by name with compareValues, which places providers with a null name before named
     * ones.
     */
    fun getShippingProviders(): List<ShippingProvider> =
        localRequestManager.getShippingProviders().sortedWith(ProviderNameComparator).toList()

    /**
     * A null list gives an empty list. Only providers whose enabled is exactly true pass, so a
     * null enabled is excluded, and a null code becomes an empty string.
     */
    fun getEnabledProviderCodes(shippingProviders: List<ShippingProvider>?) =
        shippingProviders
            ?.filter { it.enabled == true }
            ?.map { it.code ?: "" }
            ?: emptyList()

    /**
     * Reads the same indicator key that enableShippingCostCalculator writes, so the answer stays
     * false until that method has run.
     */
    fun isShippingCostCalculatorEnabled() =
        keyIndicatorManager.isScreenOpened("shipping_cost_calculator")

    fun getOriginAddress(): ShippingOriginAddress =
        localRequestManager.getShippingOriginAddress()

    fun isAvailable() =
        localRequestManager.hasUserId()

    /**
     * Builds one label per entry, with code and service name lowercased. For example, code "JNE"
     * with service "REG" gives "jne (reg)", and null fields give empty text, as in " ()".
     */
    fun formatProviderLabels(
        availableShippingProviders: List<ShippingCostViewModel>
    ): List<String> {
        return availableShippingProviders.map {
            val carrierCode = it.code?.lowercase() ?: ""
            val carrierLabel = it.serviceName?.lowercase() ?: ""
            "$carrierCode ($carrierLabel)"
        }
    }

    /**
     * Codes are lowercased before distinct, so "JNE" and "jne" collapse into one. For example,
     * three services from two carriers give two codes. A null code becomes "".
     */
    fun getDistinctProviderCodes(
        availableShippingProviders: List<ShippingCostViewModel>
    ): List<String> {
        return availableShippingProviders
            .map {
                it.code?.lowercase() ?: ""
            }
            .distinct()
    }

    /**
     * Checks first so that openScreen is called only while the flag is still unset.
     */
    fun enableShippingCostCalculator() {
        if (!keyIndicatorManager.isScreenOpened("shipping_cost_calculator")) {
            keyIndicatorManager.openScreen("shipping_cost_calculator")
        }
    }

    /**
     * The filter passes only objects whose class is exactly ShowShippingViewEvent, not subclasses.
     * The mapper's cast therefore sees only that type.
     */
    fun observeShowShippingEvents(): Observable<ShowShippingViewEvent> {
        return RxBus.subject
            .filter(ShowShippingEventFilter)
            .map(ShowShippingEventMapper)
    }

    fun logMenuOpened() {
        analyticsManager.trackEvent(
            "Open keyboard menu succeeded",
            mapOf(
                "Event category" to "Keyboard",
                "Menu name" to "Shipping cost"
            )
        )
    }

    /**
     * Passes two maps to trackEvent. They are identical except for "Available shipping providers",
     * which holds the lowercase "code (service)" labels in the first and the distinct lowercase
     * codes in the second. Preferred providers are the codes of enabled stored providers, in name
     * order.
     */
    fun logCalculationSucceeded(
        shippingProperty: ShippingProperty,
        availableShippingProviders: List<ShippingCostViewModel>,
        currentApplicationPackage: String
    ) {
        val shippingProviders = getShippingProviders()
        val preferredShippingProviders =
            getEnabledProviderCodes(shippingProviders)
        val availableShippingProvidersFormatted =
            formatProviderLabels(availableShippingProviders)
        val availableShippingProvidersDistinctCodes =
            getDistinctProviderCodes(availableShippingProviders)
        analyticsManager.trackEvent(
            "Calculate shipping cost succeeded",
            mapOf(
                "Event category" to "Shipping",
                "Weight" to shippingProperty.weight,
                "Default origin address" to (getOriginAddress().address?.address ?: ""),
                "Origin address" to (shippingProperty.origin ?: ""),
                "Destination address" to (shippingProperty.destination ?: ""),
                "Preferred shipping providers" to preferredShippingProviders,
                "Available shipping providers" to availableShippingProvidersFormatted,
                "Event source" to "Keyboard",
                "Application package" to currentApplicationPackage
            ),
            mapOf(
                "Event category" to "Shipping",
                "Weight" to shippingProperty.weight,
                "Default origin address" to (getOriginAddress().address?.address ?: ""),
                "Origin address" to (shippingProperty.origin ?: ""),
                "Destination address" to (shippingProperty.destination ?: ""),
                "Preferred shipping providers" to preferredShippingProviders,
                "Available shipping providers" to availableShippingProvidersDistinctCodes,
                "Event source" to "Keyboard",
                "Application package" to currentApplicationPackage
            )
        )
    }

    /**
     * The failure reason is the exception's simple class name, so the message is not logged.
     */
    fun logCalculationFailed(
        throwable: Throwable,
        shippingProperty: ShippingProperty,
        currentApplicationPackage: String
    ) {
        analyticsManager.trackEvent(
            "Calculate shipping cost failed",
            mapOf(
                "Event category" to "Shipping",
                "Failed reason" to throwable.javaClass.simpleName,
                "Weight" to shippingProperty.weight,
                "Default origin address" to (getOriginAddress().address?.address ?: ""),
                "Origin address" to (shippingProperty.origin ?: ""),
                "Destination address" to (shippingProperty.destination ?: ""),
                "Event source" to "Keyboard",
                "Application package" to currentApplicationPackage
            )
        )
    }

    private object ShowShippingEventFilter : Predicate<Any> {
        override fun test(it: Any): Boolean {
            return it.javaClass == ShowShippingViewEvent::class.java
        }
    }

    private object ShowShippingEventMapper : Function<Any, ShowShippingViewEvent> {
        override fun apply(obj: Any): ShowShippingViewEvent {
            return obj as ShowShippingViewEvent
        }
    }

    /**
     * Compares providers by name only, so two providers with the same name compare as equal.
     */
    private object ProviderNameComparator : Comparator<ShippingProvider> {
        override fun compare(provider1: ShippingProvider, provider2: ShippingProvider) =
            compareValues(provider1.name, provider2.name)
    }

}
