/*
 * Handles a second deep-link route that leads to the same shipping cost search screen, stacked
 * over the dashboard for users with a stored ID. Other users are sent to login with the URI as the
 * source.
 */
package deeplink

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.data.LocalDataRepository
import io.zalvovia.prismtouch.shipping.cost.search.composer.ShippingCostSearchActivity

class ShippingCostSearchFallbackDeeplinkHandler : DeeplinkHandler() {
    override fun handle(
        context: Context,
        uri: Uri,
        localRequestManager: LocalDataRepository
    ) {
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
