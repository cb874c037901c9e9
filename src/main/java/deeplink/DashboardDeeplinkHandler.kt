/*
 * Routes a dashboard deep link: when a user ID is stored, it opens a fresh task holding only the
 * dashboard. Otherwise it records a login source built from the URI and opens login.
 */
package deeplink

import android.content.Context
import android.net.Uri
import androidx.core.app.TaskStackBuilder
import app.data.LocalDataRepository

class DashboardDeeplinkHandler : DeeplinkHandler() {
    override fun handle(context: Context, uri: Uri, localRequestManager: LocalDataRepository) {
        if (localRequestManager.hasUserId()) {
            openDashboard(context)
        } else {
            setLoginSource("Selly-Deeplink$uri")
            openLogin(context)
        }
    }

    fun openDashboard(context: Context) {
        TaskStackBuilder.create(context)
            .addNextIntent(createDashboardIntent(context))
            .startActivities()
    }
}
