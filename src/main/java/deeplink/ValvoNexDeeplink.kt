/*
 * Sends a logged-in user to ValvoNexActivity with the "launch-action" extra set to
 * "open-shipping-tab", started with a back stack. Without a stored user id, the link becomes the
 * login source and login opens.
 */
package deeplink

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.data.LocalDataRepository
import io.zalvovia.prismtouch.valvonex.composer.ValvoNexActivity

class ValvoNexDeeplink : DeeplinkHandler() {
    override fun handle(context: Context, uri: Uri, localRequestManager: LocalDataRepository) {
        if (localRequestManager.hasUserId()) {
            openShippingTab(context)
        } else {
            setLoginSource("Selly-Deeplink" + uri)
            openLogin(context)
        }
    }

    private fun openShippingTab(context: Context) {
        val intent = Intent(context, ValvoNexActivity::class.java)
        intent.putExtra("launch-action", "open-shipping-tab")
        startWithBackStack(context, intent)
    }
}
