/*
 * Opens AdminActivity for a deep link when a user id is stored. Otherwise it records a URI-based
 * login source and opens login, so the screen is not reached.
 */
package deeplink

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.data.LocalDataRepository
import io.zalvovia.prismtouch.admin.composer.AdminActivity

class AdminHandler : DeeplinkHandler() {
    override fun handle(context: Context, uri: Uri, localRequestManager: LocalDataRepository) {
        if (!localRequestManager.hasUserId()) {
            setLoginSource("Selly-Deeplink$uri")
            openLogin(context)
            return
        }

        launchScreen(context)
    }

    /**
     * Public, so callers can start the screen directly and skip the login check in handle.
     */
    fun launchScreen(context: Context) {
        val intent = Intent(context, AdminActivity::class.java)
        startWithBackStack(context, intent)
    }

}
