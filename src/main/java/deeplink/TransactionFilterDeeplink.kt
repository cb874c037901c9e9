/*
 * Opens the transaction list for a logged-in user and asks it, through the "launch-action" extra,
 * to show its filter straight away. Users without a stored user id go to login instead.
 */
package deeplink

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.data.LocalDataRepository
import io.zalvovia.prismtouch.dashboard.composer.TransactionListActivity

class TransactionFilterDeeplink : DeeplinkHandler() {
    override fun handle(context: Context, uri: Uri, localRequestManager: LocalDataRepository) {
        if (localRequestManager.hasUserId()) {
            showFilter(context)
        } else {
            setLoginSource("Selly-Deeplink" + uri)
            openLogin(context)
        }
    }

    private fun showFilter(context: Context) {
        val intent = Intent(context, TransactionListActivity::class.java)
        // Only this extra differs from a plain list launch; the uri's contents are not read.
        intent.putExtra(
            "launch-action", "show-filter"
        )
        startWithBackStack(context, intent)
    }
}
