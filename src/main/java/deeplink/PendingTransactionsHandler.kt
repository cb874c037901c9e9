/*
 * Mirrors PaidTransactionsHandler: logged-in users reach TransactionListActivity with
 * launch-action open-pending-tab, and others are sent to login with the URI in the login source.
 */
package deeplink

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.data.LocalDataRepository
import io.zalvovia.prismtouch.dashboard.composer.TransactionListActivity

class PendingTransactionsHandler : DeeplinkHandler() {
    override fun handle(context: Context, uri: Uri, localRequestManager: LocalDataRepository) {
        if (!localRequestManager.hasUserId()) {
            setLoginSource("Selly-Deeplink$uri")
            openLogin(context)
            return
        }

        launchScreen(context)
    }

    fun launchScreen(context: Context) {
        val intent = Intent(context, TransactionListActivity::class.java).apply {
            // The launch-action key is the same one used by the statistic, product search and
            // shipping handlers.
            putExtra("launch-action", "open-pending-tab")
        }
        startWithBackStack(context, intent)
    }
}
