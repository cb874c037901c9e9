/*
 * Opens the shipping transaction list over the dashboard with a launch-action extra that asks for
 * the shipped tab, when a user ID is stored. Otherwise the user goes to login with the URI
 * recorded as the login source.
 */
package deeplink

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.data.LocalDataRepository
import io.zalvovia.prismtouch.dashboard.composer.ShippingTrxListActivity

class ShippedTransactionsDeeplinkHandler : DeeplinkHandler() {
    override fun handle(context: Context, uri: Uri, localRequestManager: LocalDataRepository) {
        if (localRequestManager.hasUserId()) {
            openShippedTransactions(context)
        } else {
            setLoginSource("Selly-Deeplink$uri")
            openLogin(context)
        }
    }

    fun openShippedTransactions(context: Context) {
        val intent = Intent(context, ShippingTrxListActivity::class.java)
        intent.putExtra(
            "launch-action", "open-shipped-tab"
        )
        startWithBackStack(context, intent)
    }
}
