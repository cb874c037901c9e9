/*
 * Fans each analytics call out to six injected trackers: Firebase, two Mixpanel trackers,
 * CleverTap and AppsFlyer, with a local repository that stores dates for once-a-day events. Most
 * calls are queued as one Runnable on AsyncTask's default executor and return at once. Inside it
 * the trackers are called in a fixed order, so an exception from one skips the trackers after it.
 * Only flush runs on the caller's thread.
 */
package analytics3

import android.os.AsyncTask
import analytics.MixpanelTracker
import app.analytics.AppsFlyerTracker
import app.data.LocalDataRepository
import app.util.DateFormatter
import analytics.CleverTapManager
import analytics4.AnalyticsTracker as FirebaseTracker
import io.zalvovia.prismtouch.onboarding.model.User

class AnalyticsHub(
    private val firebaseAnalytics: FirebaseTracker,
    private val mixpanelManager: MixpanelTracker,
    private val mixpanelManagerNew: MixpanelTracker,
    private val cleverTapManager: CleverTapManager,
    private val appsFlyerManager: AppsFlyerTracker,
    private val localRequestManager: LocalDataRepository
) : AnalyticsTracker {

    override fun trackEvent(
        event: String,
        properties: Map<String, Any?>,
        shortProperties: Map<String, Any?>
    ) {
        // Only Firebase receives shortProperties. The other trackers all get the full properties
        // map.
        AsyncTask.execute {
            firebaseAnalytics.trackEvent(event, properties, shortProperties)
            mixpanelManager.trackEvent(event, properties)
            mixpanelManagerNew.trackEvent(event, properties)
            cleverTapManager.trackEvent(event, properties)
            appsFlyerManager.trackEvent(event, properties)
        }
    }

    /**
     * Runs synchronously, unlike the other calls. Firebase is flushed, the Mixpanel and CleverTap
     * trackers are reset, and AppsFlyer receives onStop.
     */
    fun flush(){
        firebaseAnalytics.flush()
        mixpanelManager.reset()
        mixpanelManagerNew.reset()
        cleverTapManager.reset()
        appsFlyerManager.onStop()
    }

    /**
     * The same user and compressKey go to every tracker. A null user is passed through unchanged.
     */
    fun identify(user: User?, compressKey: Boolean) {
        AsyncTask.execute {
            firebaseAnalytics.onUserChanged(user, compressKey)
            mixpanelManager.updateUser(user, compressKey)
            mixpanelManagerNew.updateUser(user, compressKey);
            cleverTapManager.updateUser(user, compressKey);
            appsFlyerManager.updateUser(user, compressKey);
        }
    }

    /**
     * shortProperties defaults to properties, so Firebase gets the full map unless a shorter one
     * is given.
     */
    fun trackOnce(
        event: String,
        properties: Map<String, Any?>,
        shortProperties: Map<String, Any?> = properties
    ) {
        val date = localRequestManager.getEventDate(event)
        val currentDate = DateFormatter.currentDate()
        // Today's formatted date is saved before dispatch, on the caller's thread. A second call
        // on the same date finds the two values equal and sends nothing.
        if (date != currentDate) {
            localRequestManager.saveEventDate(event, currentDate)
            AsyncTask.execute {
                firebaseAnalytics.trackEvent(event, properties, shortProperties)
                mixpanelManager.trackEvent(event, properties)
                mixpanelManagerNew.trackEvent(event, properties)
                cleverTapManager.trackEvent(event, properties)
                appsFlyerManager.trackEvent(event, properties)
            }
        }
    }

    /**
     * AppsFlyer records this through trackPurchase. The other four trackers use trackRevenue with
     * the same arguments.
     */
    override fun trackRevenue(amount: Int, quantity: Int, revenueSource: String, revenueSourceId: String) {
        AsyncTask.execute {
            firebaseAnalytics.trackRevenue(amount, quantity, revenueSource, revenueSourceId)
            mixpanelManager.trackRevenue(amount, quantity, revenueSource, revenueSourceId)
            mixpanelManagerNew.trackRevenue(amount, quantity, revenueSource, revenueSourceId)
            cleverTapManager.trackRevenue(amount, quantity, revenueSource, revenueSourceId);
            appsFlyerManager.trackPurchase(amount, quantity, revenueSource, revenueSourceId);
        }
    }

    /**
     * Pushes the full user profile to each tracker, using the setter that tracker exposes.
     */
    fun updateProfile(user: User) {
        AsyncTask.execute {
            firebaseAnalytics.setUserProperties(user)
            mixpanelManager.setUserProfile(user)
            mixpanelManagerNew.setUserProfile(user)
            cleverTapManager.setUserProfile(user);
            appsFlyerManager.setUser(user)
        }
    }
}
