/*
 * Opens the store settings screen with a back stack for a user who has a stored user id. Otherwise
 * it records the deeplink as the login source and opens login.
 */
package deeplink

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.data.LocalDataRepository
import io.zalvovia.prismtouch.settings.store.composer.SettingsStoreActivity

class SettingsStoreDeeplink : DeeplinkHandler() {
    override fun handle(context: Context, uri: Uri, localRequestManager: LocalDataRepository) {
        if (localRequestManager.hasUserId()) {
            openSettingsStore(context)
        } else {
            // The source is the fixed label followed directly by the whole uri string.
            setLoginSource("Selly-Deeplink" + uri)
            openLogin(context)
        }
    }

    private fun openSettingsStore(context: Context) {
        startWithBackStack(context, Intent(context, SettingsStoreActivity::class.java))
    }
}
