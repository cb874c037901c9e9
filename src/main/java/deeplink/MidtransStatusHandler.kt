/*
 * Opens MidtransStatusCheckerActivity only for a logged-in owner and sends everyone else to login.
 */
package deeplink

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.data.LocalDataRepository
import io.zalvovia.prismtouch.settings.payment.midtrans.composer.MidtransStatusCheckerActivity

class MidtransStatusHandler : DeeplinkHandler() {
    override fun handle(context: Context, uri: Uri, localRequestManager: LocalDataRepository) {
        // Same owner gate as MidtransBenefitHandler; user is read only after hasUserId passes.
        if (!localRequestManager.hasUserId() || !localRequestManager.user.isOwner()) {
            // Unlike the other handlers, the login source is a fixed label and does not include
            // the URI.
            setLoginSource("Midtrans payment setting")
            openLogin(context)
            return
        }

        launchScreen(context)
    }

    fun launchScreen(context: Context) {
        val intent = Intent(context, MidtransStatusCheckerActivity::class.java)
        startWithBackStack(context, intent)
    }
}
