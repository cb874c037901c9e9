/*
 * Opens SearchActivity for a logged-in user. Otherwise it records the URI in the login source,
 * opens login and returns before any launch.
 */
package deeplink

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.data.LocalDataRepository
import io.zalvovia.prismtouch.search.composer.SearchActivity

class SearchHandler : DeeplinkHandler() {
    override fun handle(context: Context, uri: Uri, localRequestManager: LocalDataRepository) {
        if (!localRequestManager.hasUserId()) {
            setLoginSource("Selly-Deeplink$uri")
            openLogin(context)
            return
        }

        launchScreen(context)
    }

    /**
     * Unlike ProductSearchHandler, this targets SearchActivity and sets no launch-action.
     */
    fun launchScreen(context: Context) {
        val intent = Intent(context, SearchActivity::class.java)
        startWithBackStack(context, intent)
    }
}
