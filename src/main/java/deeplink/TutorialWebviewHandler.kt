/*
 * Opens WebviewActivity on a fixed tutorial URL for a logged-in user, with the title read from a
 * string resource. Without a stored user id it sends the user to login with a URI-based login
 * source.
 */
package deeplink

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.data.LocalDataRepository
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.composer.WebviewActivity

class TutorialWebviewHandler : DeeplinkHandler() {
    override fun handle(context: Context, uri: Uri, localRequestManager: LocalDataRepository) {
        if (!localRequestManager.hasUserId()) {
            setLoginSource("Selly-Deeplink$uri")
            openLogin(context)
            return
        }

        launchScreen(context)
    }

    fun launchScreen(context: Context) {
        val intent = Intent(context, WebviewActivity::class.java)
        intent.putExtra("url", "https://storefront.example/tutorial-mobile")
        // The title is resolved at launch through the passed context.
        intent.putExtra("url_title", context.getString(R.string.title_webview_tutorial))
        startWithBackStack(context, intent)
    }

}
