/*
 * Sends app events and user identity to Firebase Analytics as an AnalyticsProvider. trackEvent
 * formats the event name, turns shortProperties into a Bundle of strings, and logs the same name
 * and bundle both to Firebase and to EventLogger. onUserChanged chooses the path: a user gets its
 * properties written, and a null user gets a freshly generated id with all eight named properties
 * set to null. Store name, device id and theme come from LocalDataRepository at the moment the
 * user is set, not from the User; flush and trackRevenue do nothing here.
 */
package analytics4

import analytics2.EventLogger
import analytics3.AnalyticsProvider
import android.os.Bundle
import app.data.LocalDataRepository
import app.util.formatForAnalytics
import app.util.formatListForAnalytics
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import io.zalvovia.prismtouch.base.utils.StringUtils
import io.zalvovia.prismtouch.onboarding.model.User

class AnalyticsTracker(
    private val firebaseAnalytics: FirebaseAnalytics,
    private val localRequestManager: LocalDataRepository,
    private val gson: Gson
) : AnalyticsProvider {

    companion object{

    }

    override fun trackEvent(event: String, properties: Map<String, Any?>,shortProperties: Map<String, Any?>) {
        val formattedEventName = event.formatForAnalytics()
        val bundle = toBundle(shortProperties)
        firebaseAnalytics.logEvent(formattedEventName, bundle)
        EventLogger.logEvent("FirebaseAnalytics", formattedEventName,bundle)
    }



    override fun flush() {

    }

    override fun trackRevenue(
        amount: Int,
        quantity: Int,
        revenueSource: String,
        revenueSourceId: String
    ) {}

    /**
     * Strings pass through unchanged. A list has each element formatted, is joined by
     * List.toString into text like [a, b], and then goes through formatListForAnalytics. Anything
     * else, null included, uses toString, so a null value becomes the text "null".
     */
    private fun stringify(any: Any?): String {
        return when (any) {
            is String -> any
            is List<*> -> toStringList(any).toString().formatListForAnalytics()
            else -> any.toString()
        }
    }

    /**
     * Sets a new generated id rather than a null one. The eight property names must match those in
     * setUserProperties so that each one written there is cleared here.
     */
    private fun clearUserProperties() {
        val anonymousId = StringUtils.generateUuid()
        firebaseAnalytics.setUserId(anonymousId)

        firebaseAnalytics.setUserProperty("Name", null)
        firebaseAnalytics.setUserProperty("Identity", null)
        firebaseAnalytics.setUserProperty("Email", null)
        firebaseAnalytics.setUserProperty("User role", null)
        firebaseAnalytics.setUserProperty("Social network type", null)
        firebaseAnalytics.setUserProperty("Store name", null)
        firebaseAnalytics.setUserProperty("Device id", null)
        firebaseAnalytics.setUserProperty("Theme", null)
    }

    private fun getThemeName(): String {
        // Only the stored value "0" maps to Light; any other value, an unset one included, reports
        // Dark.
        return if (localRequestManager.keyboardTheme == "0") "Light" else "Dark"
    }

    private fun getRoleName(userRoleCode: Int?): String {
        // Only role code 0 is Store owner; null or any other code reports Admin.
        return if (userRoleCode == 0) "Store owner" else "Admin"
    }

    private fun toStringList(array: List<*>): List<String> = array.map { it.toString().formatForAnalytics() }

    override fun onUserChanged(user: User?, isFromRemote: Boolean) {
        if (user == null) clearUserProperties() else trackUser(user)
    }

    private fun trackUser(user: User) {
        setUserProperties(user)
    }

    /**
     * Every value is stored as a String. Keys and values both pass through formatForAnalytics,
     * values after stringify, so a list is formatted three times: its items, then the joined text
     * twice.
     */
    private fun toBundle(map: Map<String, Any?>): Bundle {
        val bundle = Bundle()
        map.forEach { (key, value) ->
            val formattedKey = key.formatForAnalytics()
            val formattedValue = stringify(value).formatForAnalytics()
            bundle.putString(formattedKey, formattedValue)
        }
        return bundle
    }

    /**
     * A null user.id falls back to "unknown_user" for the user id, while the Identity property
     * receives the null as it is.
     */
    override fun setUserProperties(user: User) {
        firebaseAnalytics.setUserId(user.id ?: "unknown_user")
        firebaseAnalytics.setUserProperty("Name", user.name)
        firebaseAnalytics.setUserProperty("Identity", user.id)
        firebaseAnalytics.setUserProperty("Email", user.email)
        firebaseAnalytics.setUserProperty("User role", getRoleName(user.role))
        firebaseAnalytics.setUserProperty("Social network type", user.socnetType)
        firebaseAnalytics.setUserProperty("Store name", localRequestManager.storefront.name)
        firebaseAnalytics.setUserProperty("Device id", localRequestManager.deviceId)
        firebaseAnalytics.setUserProperty("Theme", getThemeName())
    }
}
