/*
 * Routes a deep link to ProductListActivity with no extras after checking for a stored user id. A
 * missing id sends the user to login with a URI-based login source.
 */
package deeplink

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.data.LocalDataRepository
import io.zalvovia.prismtouch.products.list.composer.ProductListActivity

class ProductListHandler : DeeplinkHandler() {
    override fun handle(context: Context, uri: Uri, localRequestManager: LocalDataRepository) {
        if (!localRequestManager.hasUserId()) {
            setLoginSource("Selly-Deeplink$uri")
            openLogin(context)
            return
        }

        launchScreen(context)
    }

    /**
     * ProductSearchHandler opens this same activity but adds a launch-action extra.
     */
    fun launchScreen(context: Context) {
        val intent = Intent(context, ProductListActivity::class.java)
        startWithBackStack(context, intent)
    }

}
