/*
 * Opens ProductDetailsActivity for a logged-in user. No product identifier is taken from the URI,
 * which is used only to build the login source when hasUserId is false.
 */
package deeplink

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.data.LocalDataRepository
import io.zalvovia.prismtouch.products.details.composer.ProductDetailsActivity

class ProductDetailsHandler : DeeplinkHandler() {
    override fun handle(context: Context, uri: Uri, localRequestManager: LocalDataRepository) {
        if (!localRequestManager.hasUserId()) {
            setLoginSource("Selly-Deeplink$uri")
            openLogin(context)
            return
        }

        launchScreen(context)
    }

    fun launchScreen(context: Context) {
        // The intent carries no extras.
        val intent = Intent(context, ProductDetailsActivity::class.java)
        startWithBackStack(context, intent)
    }

}
