/*
 * Opens the shipping origin settings screen over the dashboard when a user ID is stored, so Back
 * returns to the dashboard. Otherwise it saves the URI as the login source and opens login.
 */
package deeplink

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.data.LocalDataRepository
import io.zalvovia.prismtouch.settings.shipping.composer.ShippingOriginActivity

class ShippingOriginDeeplinkHandler : DeeplinkHandler() {
    override fun handle(context: Context, uri: Uri, localRequestManager: LocalDataRepository) {
        if (localRequestManager.hasUserId()) {
            openShippingOrigin(context)
        } else {
            setLoginSource("Selly-Deeplink$uri")
            openLogin(context)
        }
    }

    fun openShippingOrigin(context: Context) {
        startWithBackStack(
            context,
            Intent(context, ShippingOriginActivity::class.java)
        )
    }
}
