/*
 * Opens MidtransBenefitActivity only for a logged-in owner. Any other case, including a logged-in
 * non-owner, goes to login with a URI-based login source.
 */
package deeplink

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.data.LocalDataRepository
import io.zalvovia.prismtouch.settings.payment.midtrans.composer.MidtransBenefitActivity

class MidtransBenefitHandler : DeeplinkHandler() {
    override fun handle(context: Context, uri: Uri, localRequestManager: LocalDataRepository) {
        // Short-circuit order matters: user.isOwner() is read only after hasUserId() has returned
        // true.
        if (!localRequestManager.hasUserId() || !localRequestManager.user.isOwner()) {
            setLoginSource("Selly-Deeplink$uri")
            openLogin(context)
            return
        }

        launchScreen(context)
    }

    fun launchScreen(context: Context) {
        val intent = Intent(context, MidtransBenefitActivity::class.java)
        startWithBackStack(context, intent)
    }
}
