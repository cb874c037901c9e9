/*
 * Wires the Freshchat support chat, spreads the FCM token to push services, and records
 * support-screen analytics. initFreshchat configures the SDK and its notifications, identifies the
 * user, then asks Firebase for a token. A successful token flows into refreshIdentity, which hands
 * it to FcmTokenRegistrar, Freshchat, AppsFlyer and CleverTap. fetchUserFreshchat stores the
 * server's restore id and re-identifies the user. LocalDataRepository holds the shared state, the
 * current token and the restore id, which these paths read and write.
 */
package app.support

import analytics3.AnalyticsHub
import android.content.Context
import android.media.RingtoneManager
import androidx.core.app.NotificationCompat
import app.dashboard.DashboardBase
import app.data.LocalDataRepository
import app.notification.FcmTokenRegistrar
import analytics.CleverTapManager
import app.server.ServerRequestManager
import com.appsflyer.AppsFlyerLib
import com.freshchat.consumer.sdk.FaqOptions
import com.freshchat.consumer.sdk.Freshchat
import com.freshchat.consumer.sdk.FreshchatConfig
import com.freshchat.consumer.sdk.FreshchatNotificationConfig
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.datasource.server.model.ServerResponseWrapper
import io.zalvovia.prismtouch.login.composer.LoginActivity
import io.zalvovia.prismtouch.onboarding.model.Storefront
import io.zalvovia.prismtouch.support.model.UserFreshchat
import io.reactivex.Observable

class SupportChatManager(
    val context: Context,
    override val localRequestManager: LocalDataRepository,
    val serverRequestManager: ServerRequestManager,
    override val analyticsManager: AnalyticsHub,
    val fcmManager: FcmTokenRegistrar,
    val cleverTapManager: CleverTapManager
) : DashboardBase() {

    fun getLocalRepository(): LocalDataRepository = localRequestManager

    /**
     * Stores a changed FCM token and hands it to every service that uses it
     */
    fun refreshIdentity(context: Context, token: String) {
        // A token equal to the stored one does nothing, so repeated deliveries don't re-register.
        // The token is saved first, so later calls compare against the new value.
        if (localRequestManager.getFirebaseToken() != token) {
            localRequestManager.saveFirebaseToken(token)
            saveFcmToken(token)
            setFreshchatPushToken(context, token)
            updateAppsFlyerToken(context, token)
            updateCleverTapToken(token)
            resetFcmState()
        }
    }

    fun getStorefront(): Storefront = localRequestManager.getStorefront()

    private fun identifyUser(context: Context?) {
        // The restore id may be null, and currentUser's missing id is passed as an empty string.
        val restoreId: String? = localRequestManager.getFreshchatRestoreId()

        Freshchat.getInstance(context)
            .identifyUser(currentUser.id ?: "", restoreId)
    }

    /**
     * Sets up Freshchat, its notifications, the user identity and the FCM token
     */
    fun initFreshchat(context: Context?) {
        // A null context makes the whole setup a no-op. The token fetch runs last and finishes
        // asynchronously, after the SDK is configured and the user identified.
        if (context != null) {
            configureFreshchat(context)

            configureNotifications(context)

            updateUserIdentity(context)

            fetchFcmToken(context)
        }
    }

    private fun configureFreshchat(context: Context?) {
        context.apply {
            var appId = "YOUR_FRESHCHAT_APP_ID"
            var appKey = "YOUR_FRESHCHAT_APP_KEY"

            val config = FreshchatConfig(appId, appKey)
            config.domain = "msdk.freshchat.com"
            Freshchat.getInstance(context).init(config)
        }
    }

    private fun configureNotifications(context: Context?) {
        context.apply {
            // Notifications use the default notification sound and high priority, and the SDK is
            // told to launch LoginActivity on finish.
            val config =
                FreshchatNotificationConfig().setNotificationSoundEnabled(true)
                    .setNotificationSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    .setSmallIcon(R.drawable.ic_launcher_notification)
                    .setLargeIcon(R.mipmap.ic_launcher)
                    .launchActivityOnFinish(LoginActivity::class.java.name)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)

            Freshchat.getInstance(context).notificationConfig = config
        }
    }

    /**
     * Identifies the user inside Freshchat and syncs their profile and properties
     */
    fun updateUserIdentity(context: Context?) {
        // identifyUser runs first and reads the restore id from storage, so it picks up whatever
        // saveRestoreId stored last.
        identifyUser(context)
        syncUserProfile(context)
        syncUserProperties(context)
    }

    fun showFaqs(context: Context) {
        context.apply {
            // Lists FAQ categories rather than showing a grid, and puts the contact-us action in
            // the app bar.
            Freshchat.showFAQs(
                this, FaqOptions()
                    .showFaqCategoriesAsGrid(false)
                    .showContactUsOnAppBar(true)
            )
        }
    }

    fun showConversations(context: Context) {
        context.apply {
            Freshchat.showConversations(this)
        }
    }

    /**
     * Fetches the user's Freshchat data from the server and stores its restore id
     */
    fun fetchUserFreshchat(): Observable<UserFreshchat> {
        // A response without data becomes UserFreshchat.empty. doOnNext stores its restore id for
        // every emission before downstream subscribers receive it.
        return serverRequestManager.getUserFreshchat()
            .map(this::toUserFreshchat)
            .doOnNext { saveRestoreId(it) }
    }

    private fun updateAppsFlyerToken(context: Context?, token: String) {
        val appsFlyerManager = AppsFlyerLib.getInstance()
        appsFlyerManager.updateServerUninstallToken(context, token)
    }

    private fun updateCleverTapToken(token: String) {
        // If cleverTapApi is null, the token is not sent to CleverTap.
        cleverTapManager.cleverTapApi?.pushFcmRegistrationId(token, true)
    }

    /**
     * To get the push notification, fcm token need to be registered to Freshchat
     */
    private fun setFreshchatPushToken(context: Context?, token: String) {
        Freshchat.getInstance(context).pushRegistrationToken = token
    }

    private fun saveFcmToken(token: String) {
        fcmManager.registerFcmToken(token)
    }

    private fun syncUserProfile(context: Context?) {
        // Reads the current Freshchat user, overwrites name and email from currentUser, and writes
        // the same object back.
        Freshchat.getInstance(context).user = Freshchat.getInstance(context).user.apply {
            firstName = currentUser.name
            email = currentUser.email
        }
    }

    private fun syncUserProperties(context: Context?) {
        // Null values become empty strings, and the storefront is read from local storage on each
        // call.
        val properties = mapOf(
            "id" to (currentUser.id ?: ""),
            "email" to (currentUser.email ?: ""),
            "storefront id" to (getStorefront().id ?: "")
        )
        Freshchat.getInstance(context).setUserProperties(properties)
    }

    private fun saveRestoreId(userFreshchat: UserFreshchat) {
        // A null restore id is stored as an empty string. The follow-up identity update uses the
        // class's context field, not a caller's.
        localRequestManager.saveFreshchatRestoreId(userFreshchat.restoreId ?: "")
        updateUserIdentity(context)
    }

    private fun resetFcmState() {
        fcmManager.subscribeToTopics()
    }

    private fun toUserFreshchat(response: ServerResponseWrapper<UserFreshchat>): UserFreshchat {
        return response.data ?: UserFreshchat.empty
    }

    fun trackChatWithUs() {
        // All five support-screen trackers send the same event name and differ only in the Type
        // value.
        analyticsManager.trackEvent(
            "Open support screen succeeded",
            mapOf(
                "Event category" to "Support",
                "Type" to "Chat with us"
            )
        )
    }

    fun trackFaqs() {
        analyticsManager.trackEvent(
            "Open support screen succeeded",
            mapOf(
                "Event category" to "Support",
                "Type" to "Faqs"
            )
        )
    }

    fun trackPrivacyPolicy() {
        analyticsManager.trackEvent(
            "Open support screen succeeded",
            mapOf(
                "Event category" to "Support",
                "Type" to "Privacy Policy"
            )
        )
    }

    fun trackTerms() {
        analyticsManager.trackEvent(
            "Open support screen succeeded",
            mapOf(
                "Event category" to "Support",
                "Type" to "Terms and Conditions"
            )
        )
    }

    fun trackHowToUse() {
        analyticsManager.trackEvent(
            "Open support screen succeeded",
            mapOf(
                "Event category" to "Support",
                "Type" to "How to use Shopnest"
            )
        )
    }

    private fun fetchFcmToken(context: Context) {
        // The listener fires on completion, whether the task succeeded or failed, on the callback
        // thread chosen by the Tasks API.
        FirebaseMessaging.getInstance().token
            .addOnCompleteListener {
                onFcmTokenReceived(it, context)
            }
    }

    private fun onFcmTokenReceived(task: Task<String>, context: Context) {
        // isSuccessful is checked first, because reading result from a failed task throws. An
        // empty token is ignored.
        if (task.isSuccessful && task.result.isNotEmpty()) {
            refreshIdentity(context, task.result)
        }
    }

    fun sendUserFreshchat(userFreshchat: UserFreshchat): Observable<Any?> {
        // The server response is reduced to its raw data field by extractData.
        return serverRequestManager.updateUserFreshchat(userFreshchat)
            .map(this::extractData)
    }

    fun extractData(response: ServerResponseWrapper<*>): Any? {
        return response.data
    }

    companion object {
        private val TAG = SupportChatManager::class.java.simpleName
    }
}
