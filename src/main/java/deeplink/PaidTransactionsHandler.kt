/*
 * Opens TransactionListActivity for a logged-in user with launch-action set to open-paid-tab.
 * Without a stored user id it sets a URI-based login source and opens login.
 */
package deeplink

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.data.LocalDataRepository
import io.zalvovia.prismtouch.dashboard.composer.TransactionListActivity

class PaidTransactionsHandler : DeeplinkHandler() {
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
            // PendingTransactionsHandler opens the same activity with open-pending-tab, so this
            // value is the only difference between the two launches.
            putExtra("launch-action", "open-paid-tab")
        }
        startWithBackStack(context, intent)
    }
}
