/*
 * Launches AllProductStatisticActivity through the base class's startWithBackStack once a user id
 * is stored. A missing id sends the user to login, with the login source set from the URI first.
 */
package deeplink

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.data.LocalDataRepository
import io.zalvovia.prismtouch.valvonex.composer.AllProductStatisticActivity

class AllProductStatisticHandler : DeeplinkHandler() {
    override fun handle(context: Context, uri: Uri, localRequestManager: LocalDataRepository) {
        // The URI is read only here; the launched screen gets no data from it.
        if (!localRequestManager.hasUserId()) {
            setLoginSource("Selly-Deeplink$uri")
            openLogin(context)
            return
        }

        launchScreen(context)
    }

    fun launchScreen(context: Context) {
        // Uses its own activity rather than ValvoNexActivity and sets no launch-action
        // extra.
        val intent = Intent(context, AllProductStatisticActivity::class.java)
        startWithBackStack(context, intent)
    }

}
