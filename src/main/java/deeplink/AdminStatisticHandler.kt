/*
 * Sends a logged-in user to ValvoNexActivity with a launch-action extra. Without a stored user id
 * it records the login source from the URI, opens login and returns before any launch.
 */
package deeplink

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.data.LocalDataRepository
import io.zalvovia.prismtouch.valvonex.composer.ValvoNexActivity

class AdminStatisticHandler : DeeplinkHandler() {
    override fun handle(context: Context, uri: Uri, localRequestManager: LocalDataRepository) {
        // Only hasUserId is checked here; there is no role check, unlike the owner-gated handlers.
        if (!localRequestManager.hasUserId()) {
            setLoginSource("Selly-Deeplink$uri")
            openLogin(context)
            return
        }

        launchScreen(context)
    }

    fun launchScreen(context: Context) {
        val intent = Intent(context, ValvoNexActivity::class.java).apply {
            // Shares ValvoNexActivity with the trx and product statistic handlers;
            // open-admin-tab selects this launch.
            putExtra("launch-action", "open-admin-tab")
        }

        startWithBackStack(context, intent)
    }

}
