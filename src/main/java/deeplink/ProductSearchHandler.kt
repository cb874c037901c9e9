/*
 * Opens ProductListActivity with launch-action open-search for a logged-in user;
 * ProductListHandler opens the same activity without an extra. A missing user id leads to login
 * instead.
 */
package deeplink

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.data.LocalDataRepository
import io.zalvovia.prismtouch.products.list.composer.ProductListActivity

class ProductSearchHandler : DeeplinkHandler() {
    override fun handle(context: Context, uri: Uri, localRequestManager: LocalDataRepository) {
        if (!localRequestManager.hasUserId()) {
            setLoginSource("Selly-Deeplink$uri")
            openLogin(context)
            return
        }

        launchScreen(context)
    }

    fun launchScreen(context: Context) {
        val intent = Intent(context, ProductListActivity::class.java).apply {
            // This extra is the only difference from ProductListHandler's launch.
            putExtra("launch-action", "open-search")
        }
        startWithBackStack(context, intent)
    }

}
