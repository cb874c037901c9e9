/*
 * Reads and writes the default shipping weight, which the repository stores as whole grams and the
 * screen shows in kilograms, and logs update outcomes to analytics.
 */
package shipping.settings

import analytics3.AnalyticsHub
import app.data.LocalDataRepository
import app.dashboard.DashboardBase
import app.util.gramsToKilograms
import app.util.kilogramsToGrams

class ShippingWeightViewModel(override val localRequestManager: LocalDataRepository,
                              override val analyticsManager: AnalyticsHub) : DashboardBase() {
    fun getDefaultWeight() = localRequestManager.getShippingWeightDefault().toDouble().gramsToKilograms()

    fun setDefaultWeight(defaultWeight: String) {
        localRequestManager.saveShippingWeightDefault(defaultWeight.toDouble().kilogramsToGrams().toInt())
    }

    fun trackUpdateCancelled() {
        // The reported weight is the value currently stored, in kilograms.
        analyticsManager.trackEvent(
                "Update default weight cancelled",
                mapOf(Pair("Event category", "Shipping"),
                        Pair("Weight", getDefaultWeight()))
        )
    }

    /**
     * Always reports the fixed reason "Empty weight" with a blank weight.
     */
    fun trackUpdateFailed () {
        analyticsManager.trackEvent(
                "Update default weight failed",
                mapOf(Pair("Event category", "Shipping"),
                        Pair("Failed reason", "Empty weight"),
                        Pair("Weight", ""))
        )
    }

    fun trackUpdateSucceeded(weight: String) {
        analyticsManager.trackEvent(
                "Update default weight succeeded",
                mapOf(Pair("Event category", "Shipping"),
                        Pair("Weight", weight))
        )
    }

    fun getRequestManager() = localRequestManager

}
