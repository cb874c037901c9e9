/*
 * Opens an in-app webview for a logged-in user on the page named by the deeplink's "url" query
 * parameter, using its "title" parameter as the screen title. The user's email and store name are
 * appended as query parameters, but only when the target is https on one of the listed own hosts.
 * Any other url, or a missing one, leaves the url empty.
 */
package deeplink

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.data.LocalDataRepository
import io.zalvovia.prismtouch.base.composer.WebviewActivity
import java.net.URLEncoder

class WebviewDeeplink : DeeplinkHandler() {
    override fun handle(context: Context, uri: Uri, localRequestManager: LocalDataRepository) {
        if (localRequestManager.hasUserId()) {
            openWebview(context, uri, localRequestManager)
        } else {
            setLoginSource("Selly-Deeplink" + uri)
            openLogin(context)
        }
    }

    private fun buildWebviewUrl(uri: Uri, localRequestManager: LocalDataRepository): String {
        // Stays empty when the parameter is absent or fails isOwnSite, and WebviewActivity is then
        // started with an empty url.
        var url = ""
        uri.getQueryParameter(URL)?.takeIf { isOwnSite(it) }?.run {
            // URLEncoder turns spaces into "+", so the store name gets "%20" instead
            url = "${this}?${EMAIL}=${
                URLEncoder.encode(
                    localRequestManager.user.email.orEmpty(), "utf-8"
                )
            }&$STORE_NAME=${
                URLEncoder.encode(
                    localRequestManager.storefront.name, "utf-8"
                ).replace("+", "%20")
            }"
        }
        return url
    }

    // The user's email and store name go only to the app's own https pages.
    private fun isOwnSite(url: String) = Uri.parse(url).let { it.scheme == "https" && it.host in OWN_HOSTS }

    private fun readTitle(uri: Uri): String {
        // A missing title becomes an empty string, not null.
        return uri.getQueryParameter(TITLE) ?: ""
    }

    private fun openWebview(
        context: Context, uri: Uri, localRequestManager: LocalDataRepository
    ) {
        val url = buildWebviewUrl(uri, localRequestManager)

        val title = readTitle(uri)

        val intent = Intent(context, WebviewActivity::class.java)
        intent.putExtra(WEBVIEW_URL, url)
        intent.putExtra(WEBVIEW_TITLE, title)
        startWithBackStack(context, intent)
    }

    companion object {
        private const val URL = "url"
        private const val TITLE = "title"
        private const val EMAIL = "email"
        private const val STORE_NAME = "store_name"
        /**
         * URL and WEBVIEW_URL share the value "url": one names the incoming query parameter, the
         * other the extra key put on the webview intent.
         */
        private const val WEBVIEW_URL = "url"
        private const val WEBVIEW_TITLE = "url_title"
        // The hosts of the app's own pages it opens in its webview (terms, privacy, tutorial).
        private val OWN_HOSTS = setOf("app.example", "shop.example", "storefront.example")
    }
}
