/*
 * Opens the share screen stacked over the dashboard when a user ID is stored. Without one, it
 * saves the deep link URI as the login source and opens login.
 */
package deeplink

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.data.LocalDataRepository
import io.zalvovia.prismtouch.share.composer.ShareActivity

class ShareDeeplinkHandler : DeeplinkHandler() {
    override fun handle(context: Context, uri: Uri, localRequestManager: LocalDataRepository) {
        if (localRequestManager.hasUserId()) {
            openShare(context)
        } else {
            setLoginSource("Selly-Deeplink$uri")
            openLogin(context)
        }
    }

    fun openShare(context: Context) {
        startWithBackStack(context, Intent(context, ShareActivity::class.java))
    }
}
