/*
 * Opens SupportActivity for a logged-in user, while TalkToUsHandler instead shows Freshchat
 * conversations. With no stored user id it opens login with a URI-based login source.
 */
package deeplink

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.data.LocalDataRepository
import io.zalvovia.prismtouch.support.composer.SupportActivity

class SupportHandler : DeeplinkHandler() {
    override fun handle(context: Context, uri: Uri, localRequestManager: LocalDataRepository) {
        if (!localRequestManager.hasUserId()) {
            setLoginSource("Selly-Deeplink$uri")
            openLogin(context)
            return
        }

        launchScreen(context)
    }

    /**
     * Adds no extras to the intent.
     */
    fun launchScreen(context: Context) {
        val intent = Intent(context, SupportActivity::class.java)
        startWithBackStack(context, intent)
    }

}
