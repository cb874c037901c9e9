/*
 * Opens ValvoNexActivity over the dashboard with a launch-action extra that requests the customer
 * tab, when a user ID is stored. Other users are sent to login with the deep link URI saved as the
 * login source.
 */
package deeplink

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.data.LocalDataRepository
import io.zalvovia.prismtouch.valvonex.composer.ValvoNexActivity

class ValvoNexDeeplinkHandler : DeeplinkHandler() {
    override fun handle(context: Context, uri: Uri, localRequestManager: LocalDataRepository) {
        if (localRequestManager.hasUserId()) {
            openValvoNex(context)
        } else {
            setLoginSource("Selly-Deeplink$uri")
            openLogin(context)
        }
    }

    fun openValvoNex(context: Context) {
        val intent = Intent(context, ValvoNexActivity::class.java).apply {
            putExtra(
                "launch-action", "open-customer-tab"
            )
        }
        startWithBackStack(context, intent)
    }
}
