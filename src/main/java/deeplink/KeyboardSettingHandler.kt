/*
 * Opens KeyboardSettingActivity for a logged-in user via startWithBackStack. If hasUserId is
 * false, it sets the login source from a fixed prefix plus the URI and opens login.
 */
package deeplink

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.data.LocalDataRepository
import io.zalvovia.prismtouch.keyboard.prismtouch.composer.KeyboardSettingActivity

class KeyboardSettingHandler : DeeplinkHandler() {
    override fun handle(context: Context, uri: Uri, localRequestManager: LocalDataRepository) {
        if (!localRequestManager.hasUserId()) {
            setLoginSource("Selly-Deeplink$uri")
            openLogin(context)
            return
        }

        launchScreen(context)
    }

    /**
     * Public and unguarded, so calling it directly skips the login check.
     */
    fun launchScreen(context: Context) {
        val intent = Intent(context, KeyboardSettingActivity::class.java)
        startWithBackStack(context, intent)
    }
}
