package shipping.settings

import analytics3.AnalyticsHub
import app.data.LocalDataRepository
import app.dashboard.DashboardBase
import util.millisToSeconds
import util.secondsToMillis

class ShippingWeightViewModel(private val localRequestManager: LocalDataRepository,
                              private val analyticsManager: AnalyticsHub) : DashboardBase() {
    fun getDefaultWeight() = localRequestManager.shippingWeightDefault.millisToSeconds()

    fun setDefaultWeight(defaultWeight: String) {
        localRequestManager.shippingWeightDefault = defaultWeight.toDouble().secondsToMillis().toInt()
    }

    fun trackUpdateCancelled() {
        analyticsManager.trackEvent(
                "Update default weight cancelled",
                mapOf(Pair("Event category", "Shipping"),
                        Pair("Weight", getDefaultWeight()))
        )
    }

    /**
     * Always reports "Empty weight" with a blank weight, whatever was entered.
     */
    fun trackUpdateFailed () {
        analyticsManager.trackEvent(
                "Update default weight failed",
                mapOf(Pair("Event category", "Shipping"),
                        Pair("Failed reason", "Empty weight"),
                        Pair("Weight", ""))
        )
    }

    /**
     * The weight is logged as the text given, not the stored value.
     */
    fun trackUpdateSucceeded(weight: String) {
        analyticsManager.trackEvent(
                "Update default weight succeeded",
                mapOf(Pair("Event category", "Shipping"),
                        Pair("Weight", weight))
        )
    }

    override fun getRequestManager() = localRequestManager

}
