/*
 * Maps a logged-in user's deeplink path to one message template screen and passes a template title
 * as the "type" extra. A user without a stored user id is sent to login instead. The path is
 * tested as a set of segments, not in order: payment, reminder or shipping-info, paired with a
 * method or kind segment, chooses the title.
 */
package deeplink

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.data.LocalDataRepository
import io.zalvovia.prismtouch.settings.messagetemplate.composer.MessageTemplateActivity

class MessageTemplateDeeplink : DeeplinkHandler() {
    override fun handle(context: Context, uri: Uri, localRequestManager: LocalDataRepository) {
        if (localRequestManager.hasUserId()) {
            // The checks run top to bottom and the first match wins, so a path holding both
            // "payment" and "reminder" plus "cash" gives "Cash invoice". For /reminder/cash, the
            // payment branches fail and "Cash reminder" opens; /cash/reminder gives the same
            // title. A path with no matching pair, such as only "payment", opens nothing.
            if (uri.pathSegments.contains("payment") && uri.pathSegments.contains("midtrans")) openMessageTemplate(
                context, "Midtrans link invoice"
            ) else if (uri.pathSegments.contains("payment") && uri.pathSegments.contains("selly-payment")) openMessageTemplate(
                context, "Selly payment invoice"
            ) else if (uri.pathSegments.contains("payment") && uri.pathSegments.contains("bank-transfer")) openMessageTemplate(
                context, "Bank transfer invoice"
            ) else if (uri.pathSegments.contains("payment") && uri.pathSegments.contains("cash")) openMessageTemplate(
                context, "Cash invoice"
            ) else if (uri.pathSegments.contains("reminder") && uri.pathSegments.contains("midtrans")) openMessageTemplate(
                context, "Midtrans link reminder"
            ) else if (uri.pathSegments.contains("reminder") && uri.pathSegments.contains("selly-payment")) openMessageTemplate(
                context, "Selly payment reminder"
            ) else if (uri.pathSegments.contains("reminder") && uri.pathSegments.contains("bank-transfer")) openMessageTemplate(
                context, "Bank transfer reminder"
            ) else if (uri.pathSegments.contains("reminder") && uri.pathSegments.contains("cash")) openMessageTemplate(
                context, "Cash reminder"
            ) else if (uri.pathSegments.contains("shipping-info") && uri.pathSegments.contains("resi")) openMessageTemplate(
                context, "Send resi"
            ) else if (uri.pathSegments.contains("shipping-info") && uri.pathSegments.contains("driver")) openMessageTemplate(
                context, "Send driver info"
            )
        } else {
            setLoginSource("Selly-Deeplink" + uri)
            openLogin(context)
        }
    }

    private fun openMessageTemplate(context: Context, title: String) {
        val intent = Intent(context, MessageTemplateActivity::class.java)
        // MessageTemplateActivity receives the chosen title under the "type" key.
        intent.putExtra(EXTRA_TYPE, title)
        startWithBackStack(context, intent)
    }

    companion object {
        private const val EXTRA_TYPE = "type"
    }
}
