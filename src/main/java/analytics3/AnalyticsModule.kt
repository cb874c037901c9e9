/*
 * Builds each analytics tracker from its SDK's shared instance and the given application context.
 * These are the dependencies that AnalyticsHub takes.
 */
package analytics3

import analytics.MixpanelTracker
import android.content.Context
import app.analytics.AppsFlyerTracker
import app.data.LocalDataRepository
import com.appsflyer.AppsFlyerLib
import com.clevertap.android.sdk.CleverTapAPI
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.mixpanel.android.mpmetrics.MixpanelAPI
import analytics4.AnalyticsTracker as FirebaseTracker

class AnalyticsModule {


    /**
     * Builds a second, separate Mixpanel tracker from its own token. It shares the same local
     * repository with the first one.
     */
    fun provideMixpanelNew(application: Context, localRequestManager: LocalDataRepository): MixpanelTracker {
        val mixpanelApi = MixpanelAPI.getInstance(application, "YOUR_MIXPANEL_NEW_TOKEN", true)
        return MixpanelTracker(mixpanelApi,localRequestManager)
    }

    fun provideMixpanel(application: Context, localRequestManager: LocalDataRepository): MixpanelTracker {
        val mixpanelApi = MixpanelAPI.getInstance(application, "YOUR_MIXPANEL_TOKEN", true)
        return MixpanelTracker(mixpanelApi,localRequestManager)
    }

    /**
     * Wraps the AppsFlyer SDK singleton.
     */
    fun provideAppsFlyer(application: Context
    ): AppsFlyerTracker = AppsFlyerTracker(application, AppsFlyerLib.getInstance())

    /**
     * Firebase's tracker also takes the repository and Gson.
     */
    fun provideFirebase(
        application: Context,
        localRequestManager: LocalDataRepository,
        gson: Gson
    ): FirebaseTracker = FirebaseTracker(
        FirebaseAnalytics.getInstance(application),
        localRequestManager,
        gson
    )

    /**
     * Returns the SDK's default instance for the application context, which may be null. The
     * result is the raw CleverTapAPI, not a tracker wrapper.
     */
    fun provideCleverTap(application: Context): CleverTapAPI? {
        return CleverTapAPI.getDefaultInstance(application.applicationContext);
    }
}
