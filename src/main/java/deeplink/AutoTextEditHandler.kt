/*
 * Opens AutoTextEditActivity from a deep link for a logged-in user, always attaching an AutoText
 * built from constant arguments. Without a stored user id it opens login instead.
 */
package deeplink

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.data.LocalDataRepository
import io.zalvovia.prismtouch.settings.autotext.composer.AutoTextEditActivity
import io.zalvovia.prismtouch.settings.autotext.model.AutoText

class AutoTextEditHandler : DeeplinkHandler() {
    override fun handle(context: Context, uri: Uri, localRequestManager: LocalDataRepository) {
        if (!localRequestManager.hasUserId()) {
            setLoginSource("Selly-Deeplink$uri")
            openLogin(context)
            return
        }

        launchScreen(context)
    }

    fun launchScreen(context: Context) {
        val intent = Intent(context, AutoTextEditActivity::class.java)
        // AutoText must be Parcelable or Serializable for this putExtra to compile; nothing from
        // the uri reaches it.
        intent.putExtra("extra.auto.text", AutoText("", "", "", null))
        startWithBackStack(context, intent)
    }

}
