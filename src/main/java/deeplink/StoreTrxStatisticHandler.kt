/*
 * Opens ValvoNexActivity with launch-action open-trx-tab once a user id is stored. Without one it
 * sets the login source from a fixed prefix plus the URI, opens login and returns.
 */
package deeplink

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.data.LocalDataRepository
import io.zalvovia.prismtouch.valvonex.composer.ValvoNexActivity

class StoreTrxStatisticHandler : DeeplinkHandler() {
    override fun handle(context: Context, uri: Uri, localRequestManager: LocalDataRepository) {
        // Any stored user id passes; no owner check is made.
        if (!localRequestManager.hasUserId()) {
            setLoginSource("Selly-Deeplink$uri")
            openLogin(context)
            return
        }

        launchScreen(context)
    }

    fun launchScreen(context: Context) {
        val intent = Intent(context, ValvoNexActivity::class.java).apply {
            // ValvoNexActivity is also opened by the admin and product statistic handlers;
            // open-trx-tab distinguishes this one.
            putExtra("launch-action", "open-trx-tab")
        }
        startWithBackStack(context, intent)
    }

}
