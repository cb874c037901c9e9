/*
 * Turns a transaction's dash-separated payment type into bank-transfer help. getPaymentTypeLabel
 * maps the first segment to a label. Only the "Bank transfer" label, together with a passing
 * hasThreeDashParts check, leads on to reading the second segment as a bank code. That code picks
 * a web address and instruction text, or a bank app's launch intent. openBankPage hands the
 * address and instructions to WebviewActivity.
 */
package app.util

import android.content.Context
import android.content.Intent
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.composer.WebviewActivity
import io.zalvovia.prismtouch.dashboard.model.Transaction

object BankTransferHelper {
    fun getBankUrlAndInstruction(transaction: Transaction?, context: Context): Pair<String?, String?> {
        val listPaymentInfo = transaction?.paymentType?.split("-")
        val paymentTypeText = getPaymentTypeLabel(listPaymentInfo)
        var url: String? = null
        var instructions: String? = null
        // Both parts of the returned pair stay null unless this check passes.
        if (paymentTypeText == "Bank transfer" && transaction?.paymentType.hasThreeDashParts()) {
            // For example, if "bank_transfer-bri-x" passes, it splits into three segments, and
            // segment 1 uppercased gives "BRI".
            val paymentMethod = listPaymentInfo?.get(1)?.uppercase()
            instructions = context.getString(R.string.bank_transfer_instructions, paymentMethod)

            // An unmatched code gets no address. The formatted open_in_browser string fills the
            // url slot instead.
            when (paymentMethod) {
                "BRI" -> url = "https://ib.bri.co.id/"
                "BCA" -> url = "https://www.klikbca.com/"
                "MANDIRI" -> url = "https://bankmandiri.co.id/"
                "BNI" -> url = "https://ibank.bni.co.id/"
                else -> url = context.getString(R.string.open_in_browser, paymentMethod)
            }
        }
        return Pair(first = url, second = instructions)
    }

    fun getBankAppIntent(transaction: Transaction?, context: Context): Intent? {
        val listPaymentInfo = transaction?.paymentType?.split("-")
        val paymentTypeText = getPaymentTypeLabel(listPaymentInfo)
        var intent: Intent? = null
        if (paymentTypeText == "Bank transfer" && transaction?.paymentType.hasThreeDashParts()) {
            // Any other code leaves the intent null. getLaunchIntentForPackage also returns null
            // when that app isn't installed.
            when (listPaymentInfo?.get(1)?.uppercase()) {
                "BRI" -> intent = context.packageManager.getLaunchIntentForPackage("bri.delivery.brimobile")
                "BCA" -> intent = context.packageManager.getLaunchIntentForPackage("com.bca")
                "MANDIRI" -> intent =
                    context.packageManager.getLaunchIntentForPackage("com.bankmandiri.mandirionline")
                "BNI" -> intent = context.packageManager.getLaunchIntentForPackage("src.com.bni")
            }
        }
        return intent
    }

    fun getPaymentTypeLabel(listPaymentInfo: List<String>?): String? {
        // split always yields at least one element, so get(0) works on any non-null list. An empty
        // payment type gives "" and a null label.
        return listPaymentInfo?.get(0)?.let {
            when (it) {
                "bank_transfer" -> "Bank transfer"
                "vt_web" -> "Midtrans link"
                "selly_payment" -> "Selly payment"
                "cash" -> "Cash"
                else -> null
            }
        }
    }

    fun openBankPage(transaction: Transaction?, context: Context) {
        val data = getBankUrlAndInstruction(transaction, context)
        val intent = Intent(context, WebviewActivity::class.java).apply {
            // Null parts become empty strings, so both extras are always present.
            putExtra("url", data.first ?: "")
            putExtra("url_title", data.second ?: "")
        }
        try {
            context.startActivity(intent)
        } catch (ex: Exception) {
            // A non-Activity context throws without FLAG_ACTIVITY_NEW_TASK, so the start is
            // retried with it. A second failure propagates to the caller.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

}
