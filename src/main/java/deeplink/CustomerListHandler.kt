/*
 * Sends a deep link to CustomerListActivity, gated on a stored user id. A missing id records the
 * URI as part of the login source and opens login.
 */
package deeplink

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.data.LocalDataRepository
import io.zalvovia.prismtouch.customer.list.composer.CustomerListActivity

class CustomerListHandler : DeeplinkHandler() {
    override fun handle(context: Context, uri: Uri, localRequestManager: LocalDataRepository) {
        if (!localRequestManager.hasUserId()) {
            setLoginSource("Selly-Deeplink$uri")
            openLogin(context)
            return
        }

        launchScreen(context)
    }

    /**
     * Adds no extras; the uri is not forwarded to the screen.
     */
    fun launchScreen(context: Context) {
        val intent = Intent(context, CustomerListActivity::class.java)
        startWithBackStack(context, intent)
    }

}
