/*
 * Opens the settings screen over the dashboard when a user ID is stored, so Back returns to the
 * dashboard. Otherwise it records the URI as the login source and sends the user to login.
 */
package deeplink

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.data.LocalDataRepository
import io.zalvovia.prismtouch.settings.composer.SettingsActivity

class SettingsDeeplinkHandler : DeeplinkHandler() {
    override fun handle(context: Context, uri: Uri, localRequestManager: LocalDataRepository) {
        if (localRequestManager.hasUserId()) {
            openSettings(context)
        } else {
            setLoginSource("Selly-Deeplink$uri")
            openLogin(context)
        }
    }

    fun openSettings(context: Context) {
        startWithBackStack(context, Intent(context, SettingsActivity::class.java))
    }
}
