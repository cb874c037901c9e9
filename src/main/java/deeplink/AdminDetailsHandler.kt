/*
 * Routes a deep link to AdminDetailsActivity. A device without a stored user id is sent to login
 * instead, with the URI recorded in the login source.
 */
package deeplink

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.data.LocalDataRepository
import io.zalvovia.prismtouch.admin.composer.AdminDetailsActivity

class AdminDetailsHandler : DeeplinkHandler() {

    /**
     * The uri is used only to build the login source string.
     */
    override fun handle(context: Context, uri: Uri, localRequestManager: LocalDataRepository) {
        if (!localRequestManager.hasUserId()) {
            setLoginSource("Selly-Deeplink$uri")
            openLogin(context)
            return
        }

        launchScreen(context)
    }

    fun launchScreen(context: Context) {
        val intent = Intent(context, AdminDetailsActivity::class.java)
        startWithBackStack(context, intent)
    }

}
