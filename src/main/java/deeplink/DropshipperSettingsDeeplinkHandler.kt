/*
 * Opens dropshipper settings for users with a stored user ID, stacked over the dashboard so Back
 * returns there. Without a user ID it records the URI as the login source and opens login instead.
 */
package deeplink

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.data.LocalDataRepository
import io.zalvovia.prismtouch.settings.dropshipper.composer.DropshipperSettingsActivity

class DropshipperSettingsDeeplinkHandler : DeeplinkHandler() {
    override fun handle(context: Context, uri: Uri, localRequestManager: LocalDataRepository) {
        if (localRequestManager.hasUserId()) {
            openDropshipperSettings(context)
        } else {
            setLoginSource("Selly-Deeplink$uri")
            openLogin(context)
        }
    }

    fun openDropshipperSettings(context: Context) {
        startWithBackStack(context, Intent(context, DropshipperSettingsActivity::class.java))
    }
}
