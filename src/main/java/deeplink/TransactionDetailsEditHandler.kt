package deeplink

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.data.LocalDataRepository
import io.zalvovia.prismtouch.dashboard.composer.TransactionDetailsEditActivity

class TransactionDetailsEditHandler : DeeplinkHandler() {
    override fun handle(context: Context, uri: Uri, localRequestManager: LocalDataRepository) {
        if (!localRequestManager.hasUserId()) {
            setLoginSource("Selly-Deeplink$uri")
            openLogin(context)
            return
        }

        launchScreen(context)
    }

    fun launchScreen(context: Context) {
        // Launched without extras; the URI is not forwarded, so the activity gets no transaction
        // reference from here.
        val intent = Intent(context, TransactionDetailsEditActivity::class.java)
        startWithBackStack(context, intent)
    }

}
