/*
 * Opens ShippingTrxListActivity with launch-action open-processed-tab for a logged-in user. A
 * missing user id sends the user to login with the URI in the login source.
 */
package deeplink

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.data.LocalDataRepository
import io.zalvovia.prismtouch.dashboard.composer.ShippingTrxListActivity

class ShippingTrxHandler : DeeplinkHandler() {
    override fun handle(context: Context, uri: Uri, localRequestManager: LocalDataRepository) {
        if (!localRequestManager.hasUserId()) {
            setLoginSource("Selly-Deeplink$uri")
            openLogin(context)
            return
        }

        launchScreen(context)
    }

    fun launchScreen(context: Context) {
        val intent = Intent(context, ShippingTrxListActivity::class.java).apply {
            // The target is ShippingTrxListActivity, not the TransactionListActivity used by the
            // paid and pending handlers, though the extra key is shared.
            putExtra("launch-action", "open-processed-tab")
        }

        startWithBackStack(context, intent)
    }

}
