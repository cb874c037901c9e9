/*
 * Sends app analytics to the AppsFlyer SDK through the AnalyticsTracker interface. Each event goes
 * to AppsFlyerLib and is also passed to EventLogger under the "AppsFlyer" tag. Purchases become
 * af_purchase or cancel_purchase events. The customer user ID follows the current user and is
 * replaced by a generated value when there is no user.
 */
package app.analytics

import analytics2.EventLogger
import analytics3.AnalyticsTracker
import android.content.Context
import com.appsflyer.AppsFlyerLib
import io.zalvovia.prismtouch.base.utils.StringUtils
import io.zalvovia.prismtouch.onboarding.model.User

class AppsFlyerTracker(
    private val context: Context,
    private val appsFlyerLib: AppsFlyerLib
) : AnalyticsTracker {
    override fun trackEvent(
        event: String,
        properties: Map<String, Any?>,
        shortProperties: Map<String, Any?>
    ) {
        appsFlyerLib.logEvent(context, event, properties)
        // The same event name and properties are passed to EventLogger after the AppsFlyer call.
        EventLogger.logEventWithProperties("AppsFlyer", event, properties)
    }

    override fun onStop() {}

    fun resetCustomerId() {
        appsFlyerLib.setCustomerUserId(StringUtils.generateUuid())
    }

    fun setCustomerId(user: User, testMode: Boolean) {
        appsFlyerLib.setCustomerUserId(user.id)
    }

    /**
     * A null user overwrites the stored customer ID with a newly generated one, not the previous
     * user's id; otherwise the id comes from user.id.
     */
    override fun updateUser(user: User?, testMode: Boolean) {
        if (user == null) {
            resetCustomerId()
        } else {
            setCustomerId(user, testMode)
        }
    }

    /**
     * All four values go into one map whatever the outcome, and only the sign of revenueAmount
     * picks the event name: 0 counts as af_purchase, while -5 logs cancel_purchase.
     */
    override fun trackPurchase(revenueAmount: Int, grossTransaction: Int, revenueSource: String, revenueSourceId: String) {
        val revenueAmountMap = HashMap<String, Any>()
        revenueAmountMap.put("af_revenue", revenueAmount)
        revenueAmountMap.put("Gross transaction value", grossTransaction)
        revenueAmountMap.put("Revenue source", revenueSource)
        revenueAmountMap.put("Revenue source id", revenueSourceId)
        if (revenueAmount >= 0) {
            appsFlyerLib.logEvent(context, "af_purchase", revenueAmountMap)
        } else {
            appsFlyerLib.logEvent(context, "cancel_purchase", revenueAmountMap)
        }
    }

    override fun setUser(user: User) {
        appsFlyerLib.setCustomerUserId(user.id)
    }

    companion object
}
