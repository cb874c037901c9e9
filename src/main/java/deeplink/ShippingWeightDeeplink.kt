/*
 * Routes the shipping weight deeplink. A user with a stored user id lands on
 * ShippingWeightActivity, started with a back stack; anyone else is sent to login, with the link
 * kept as the login source. The uri is used only for that login source.
 */
package deeplink

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.data.LocalDataRepository
import io.zalvovia.prismtouch.settings.shipping.composer.ShippingWeightActivity

class ShippingWeightDeeplink : DeeplinkHandler() {
    override fun handle(context: Context, uri: Uri, localRequestManager: LocalDataRepository) {
        if (localRequestManager.hasUserId()) {
            openShippingWeight(context)
        } else {
            setLoginSource("Selly-Deeplink" + uri)
            openLogin(context)
        }
    }

    private fun openShippingWeight(context: Context) {
        startWithBackStack(
            context,
            Intent(context, ShippingWeightActivity::class.java)
        )
    }
}
