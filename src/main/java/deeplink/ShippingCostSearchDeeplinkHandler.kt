/*
 * Opens shipping cost search stacked over the dashboard when a user ID is stored, so Back returns
 * to the dashboard. Otherwise it records the URI as the login source and opens login.
 */
package deeplink

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.data.LocalDataRepository
import io.zalvovia.prismtouch.shipping.cost.search.composer.ShippingCostSearchActivity

class ShippingCostSearchDeeplinkHandler : DeeplinkHandler() {
    override fun handle(context: Context, uri: Uri, localRequestManager: LocalDataRepository) {
        if (localRequestManager.hasUserId()) {
            openShippingCostSearch(context)
        } else {
            setLoginSource("Selly-Deeplink$uri")
            openLogin(context)
        }
    }

    fun openShippingCostSearch(context: Context) {
        startWithBackStack(context, Intent(context, ShippingCostSearchActivity::class.java))
    }
}
