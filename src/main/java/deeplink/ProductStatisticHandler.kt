/*
 * Sends a logged-in user to ValvoNexActivity with launch-action open-product-tab. With no stored
 * user id it sets the URI-based login source and opens login.
 */
package deeplink

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.data.LocalDataRepository
import io.zalvovia.prismtouch.valvonex.composer.ValvoNexActivity

class ProductStatisticHandler : DeeplinkHandler() {
    override fun handle(context: Context, uri: Uri, localRequestManager: LocalDataRepository) {
        if (!localRequestManager.hasUserId()) {
            setLoginSource("Selly-Deeplink$uri")
            openLogin(context)
            return
        }

        launchScreen(context)
    }

    fun launchScreen(context: Context) {
        val intent = Intent(context, ValvoNexActivity::class.java).apply {
            // AdminStatisticHandler and StoreTrxStatisticHandler start the same activity with
            // open-admin-tab and open-trx-tab.
            putExtra("launch-action", "open-product-tab")
        }
        startWithBackStack(context, intent)
    }

}
