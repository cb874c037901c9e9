/*
 * Starts SbbrActivity for a logged-in user, building the intent inline with no extras. Without a
 * stored user id it opens login after setting a URI-based login source.
 */
package deeplink

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.data.LocalDataRepository
import io.zalvovia.prismtouch.campaign.sbbr.presentation.SbbrActivity

class SbbrHandler : DeeplinkHandler() {
    override fun handle(context: Context, uri: Uri, localRequestManager: LocalDataRepository) {
        if (!localRequestManager.hasUserId()) {
            setLoginSource("Selly-Deeplink$uri")
            openLogin(context)
            return
        }

        launchScreen(context)
    }

    fun launchScreen(context: Context) {
        startWithBackStack(context, Intent(context, SbbrActivity::class.java))
    }
}
