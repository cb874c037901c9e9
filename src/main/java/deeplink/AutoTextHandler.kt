/*
 * Opens AutoTextActivity with no extras for a logged-in user. With no stored user id it sets a
 * URI-based login source and opens login.
 */
package deeplink

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.data.LocalDataRepository
import io.zalvovia.prismtouch.settings.autotext.composer.AutoTextActivity

class AutoTextHandler : DeeplinkHandler() {
    override fun handle(context: Context, uri: Uri, localRequestManager: LocalDataRepository) {
        // The early return keeps launchScreen from running while no user id is stored.
        if (!localRequestManager.hasUserId()) {
            setLoginSource("Selly-Deeplink$uri")
            openLogin(context)
            return
        }

        launchScreen(context)
    }

    fun launchScreen(context: Context) {
        val intent = Intent(context, AutoTextActivity::class.java)
        startWithBackStack(context, intent)
    }

}
