package analytics

import analytics3.AnalyticsTracker
import analytics2.EventLogger
import com.clevertap.android.sdk.CleverTapAPI
import io.zalvovia.prismtouch.onboarding.model.User

/**
 * Reports events, revenue and user profiles to CleverTap. cleverTapApi is null when CleverTap
 * could not be set up; every call is then skipped.
 */
class CleverTapManager(val cleverTapApi: CleverTapAPI?) : AnalyticsTracker {

    fun api(): CleverTapAPI? = cleverTapApi

    override fun trackEvent(event: String, properties: Map<String, Any?>, shortProperties: Map<String, Any?>) {
        cleverTapApi?.pushEvent(event, properties)
        EventLogger.logEventWithProperties("CleverTap", event, properties)
    }

    /**
     * CleverTap keeps no login state to clear: the next onUserLogin switches the profile.
     */
    override fun reset() {
    }

    override fun updateUser(user: User?, isBackgroundSync: Boolean) {
        // A null user (a guest) leaves the current profile as it is.
        user?.let { cleverTapApi?.onUserLogin(profileOf(it)) }
    }

    override fun setUserProfile(user: User) {
        cleverTapApi?.pushProfile(profileOf(user))
    }

    override fun trackRevenue(amount: Int, quantity: Int, revenueSource: String, revenueSourceId: String) {
        cleverTapApi?.pushChargedEvent(
            hashMapOf(
                "Amount" to amount,
                "Quantity" to quantity,
                "Revenue source" to revenueSource,
                "Revenue source id" to revenueSourceId
            ),
            arrayListOf()
        )
    }

    private fun profileOf(user: User): Map<String, Any?> = mapOf(
        "Identity" to (user.id ?: "unknown_user"),
        "Name" to user.name,
        "Email" to user.email,
    )
}
