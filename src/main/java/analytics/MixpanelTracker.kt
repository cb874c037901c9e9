/*
 * Forwards analytics calls to a MixpanelAPI instance: events go to trackMap and are echoed to
 * EventLogger. On a user update, a null user is identified as a guest under a generated id, while
 * a known user is identified and written to a people profile. The profile combines User fields
 * with values read from LocalDataRepository.
 */
package analytics

import analytics2.EventLogger
import analytics3.AnalyticsTracker
import app.data.LocalDataRepository
import com.mixpanel.android.mpmetrics.MixpanelAPI
import io.zalvovia.prismtouch.base.utils.StringUtils
import io.zalvovia.prismtouch.onboarding.model.User

class MixpanelTracker(val mixpanelApi: MixpanelAPI, val localRequestManager: LocalDataRepository) : AnalyticsTracker {
    override fun trackEvent(event: String, properties: Map<String, Any?>, shortProperties: Map<String, Any?>) {
        mixpanelApi.trackMap(event, properties)
        EventLogger.logEventWithProperties("Mixpanel", event, properties)
    }

    fun identifyGuest() {
        val alias = StringUtils.generateUuid()
        mixpanelApi.identify(alias)
        mixpanelApi.people.identify(alias)
    }

    override fun reset() {
        mixpanelApi.reset()
    }

    /**
     * Only the stored theme "0" gives "Light"; every other value gives "Dark".
     */
    fun getThemeName(): String =
        if (localRequestManager.keyboardTheme == "0") "Light" else "Dark"

    /**
     * A role code of 0 gives "Store owner"; null or any other code, such as 2, gives "Admin".
     */
    fun getRoleName(userRoleCode: Int?): String =
        if (userRoleCode == 0) "Store owner" else "Admin"

    fun identifyUser(user: User, isBackgroundSync: Boolean) {
        // The alias call runs only for background syncs; both paths then identify the user and
        // write the profile.
        if (isBackgroundSync) {
            mixpanelApi.alias(user.id ?: "unknown_user", null)
        }

        setUserProfile(user)
    }

    override fun updateUser(user: User?, isBackgroundSync: Boolean) {
        if (user == null) {
            identifyGuest()
        }

        user?.let {
            identifyUser(user, isBackgroundSync)
        }
    }

    override fun setUserProfile(user: User) {
        // A missing id falls back to "unknown_user" here, while the "Identity" property below
        // keeps the raw, possibly null id.
        mixpanelApi.identify(user.id ?: "unknown_user")
        mixpanelApi.people.identify(user.id ?: "unknown_user")
        mixpanelApi.people.setMap(hashMapOf<String, Any?>(
            "Name" to user.name,
            "Identity" to user.id,
            "Email" to user.email,
            "User role" to getRoleName(user.role),
            "Social network type" to user.socnetType,
            "Store name" to localRequestManager.storefront.name,
            "Device id" to localRequestManager.deviceId,
            "Theme" to getThemeName(),
        ))
    }

    override fun trackRevenue(amount: Int, quantity: Int, revenueSource: String, revenueSourceId: String) {
    }

    companion object
}
