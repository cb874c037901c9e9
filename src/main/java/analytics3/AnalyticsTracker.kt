package analytics3

import io.zalvovia.prismtouch.onboarding.model.User

interface AnalyticsTracker {
    /**
     * shortProperties defaults to the full map when callers pass no reduced one.
     */
    fun trackEvent(event: String, properties: Map<String, Any?>, shortProperties: Map<String, Any?> = properties)

    // The calls AnalyticsHub makes on some trackers; a tracker that has no use for one leaves it
    // doing nothing.
    fun reset() {}

    fun onStop() {}

    fun updateUser(user: User?, isBackgroundSync: Boolean) {}

    fun setUserProfile(user: User) {}

    fun setUser(user: User) {}

    fun trackRevenue(amount: Int, quantity: Int, revenueSource: String, revenueSourceId: String) {}

    fun trackPurchase(revenueAmount: Int, grossTransaction: Int, revenueSource: String, revenueSourceId: String) {}

    companion object {
        /**
         * The payment flow's form of a tracking call: the event goes through the given hub with
         * its properties.
         */
        fun trackEvent(mgr: AnalyticsHub, event: String, parameterPairs: Map<String, Any?>) =
            mgr.trackEvent(event, parameterPairs)
    }
}
