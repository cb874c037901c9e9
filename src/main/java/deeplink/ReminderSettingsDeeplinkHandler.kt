/*
 * Opens reminder settings over the dashboard only when a user ID is stored and the link has a
 * pending-trx path segment. Links from such users without that segment do nothing. Without a user
 * ID, the URI becomes the login source and login opens.
 */
package deeplink

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.data.LocalDataRepository
import io.zalvovia.prismtouch.settings.reminder.composer.ReminderSettingsActivity

class ReminderSettingsDeeplinkHandler : DeeplinkHandler() {
    override fun handle(context: Context, uri: Uri, localRequestManager: LocalDataRepository) {
        if (localRequestManager.hasUserId()) {
            if (uri.pathSegments.contains("pending-trx")) {
                openReminderSettings(context)
            }
        } else {
            setLoginSource("Selly-Deeplink$uri")
            openLogin(context)
        }
    }

    fun openReminderSettings(context: Context) {
        startWithBackStack(context, Intent(context, ReminderSettingsActivity::class.java))
    }
}
