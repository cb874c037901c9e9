/*
 * Routes a deep link to SettingsUserActivity when hasUserId is true. Only a stored id is checked,
 * not a role, and a missing id leads to login with a URI-based source.
 */
package deeplink

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.data.LocalDataRepository
import io.zalvovia.prismtouch.settings.user.composer.SettingsUserActivity

class SettingsUserHandler : DeeplinkHandler() {
    override fun handle(context: Context, uri: Uri, localRequestManager: LocalDataRepository) {
        if (!localRequestManager.hasUserId()) {
            setLoginSource("Selly-Deeplink$uri")
            openLogin(context)
            return
        }

        launchScreen(context)
    }

    fun launchScreen(context: Context) {
        val intent = Intent(context, SettingsUserActivity::class.java)
        startWithBackStack(context, intent)
    }

}
