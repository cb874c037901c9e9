/*
 * Builds a display entity for one wallet history record. Missing text fields become empty strings,
 * and the amount text, colours, status label and icon are all derived from the record. Resources
 * are resolved through the context passed with each call, and the mapper keeps no state of its
 * own.
 */
package midtrans.activation

import android.content.Context
import app.util.DateFormatter
import app.util.ResourceUtils
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.utils.NumberUtils
import io.zalvovia.prismtouch.settings.payment.midtrans.activation.repository.WalletHistory
import midtrans.activation.ui.WalletHistoryViewEntity

/**
 * Convert entity to view entity.
 */
class WalletHistoryMapper {

    /**
     * date keeps the raw createdAt text, while dateAndId holds the formatted date together with
     * the id.
     */
    fun toWalletItem(context: Context, walletHistory: WalletHistory) = WalletHistoryViewEntity(
        id = walletHistory.id.orEmpty(),
        name = walletHistory.name.orEmpty(),
        date = walletHistory.createdAt.orEmpty(),
        dateAndId = buildTitle(context, walletHistory),
        amount = formatAmount(walletHistory),
        amountColor = amountColor(context, walletHistory),
        status = statusText(context, walletHistory),
        statusIcon = statusIcon(context, walletHistory),
        statusColor = statusColor(context, walletHistory)
    )

    private fun formatAmount(walletHistory: WalletHistory): String {
        // A null amount is formatted from an empty string.
        val amountText = NumberUtils.formatCurrencyText(walletHistory.nettAmount.orEmpty())
        // Any text not starting with "-" counts as non-negative; for example, a formatted 5000
        // becomes "+" followed by that text.
        if (!amountText.startsWith("-")) {
            return "+$amountText" //Positive values don't have + sign
        }
        return amountText
    }

    private fun amountColor(context: Context, walletHistory: WalletHistory): Int {
        // Null or unparseable amounts count as 0. toInt truncates toward zero, so "-0.5" becomes 0
        // and gets green.
        val amount = walletHistory.nettAmount?.toFloatOrNull()?.toInt() ?: 0
        if (amount >= 0) {
            return ResourceUtils.getColorOrZero(context, R.color.green)
        } else {
            return ResourceUtils.getColorOrZero(context, R.color.red_decline)
        }
    }

    /**
     * The id is prefixed with "#" and passed, with the formatted date, as format arguments to the
     * title string.
     */
    private fun buildTitle(context: Context, walletHistory: WalletHistory) =
        context.getString(
            R.string.midtrans_history_name_id,
            DateFormatter.formatDate(context, walletHistory.createdAt.orEmpty()),
            "#${walletHistory.id.orEmpty()}"
        )

    private fun statusText(context: Context, walletHistory: WalletHistory): String {
        // The three known codes get localized labels. Any other status is shown as it is, and a
        // null status is shown as empty.
        return when(walletHistory.status) {
            "success" -> context.getString(R.string.activation_payout_status_success)
            "failed" -> context.getString(R.string.activation_payout_status_failed)
            "in_progress" -> context.getString(R.string.activation_payout_status_in_progress)
            else -> walletHistory.status.orEmpty()
        }
    }

    /**
     * Only "failed" is red; every other status, "success" included, gets orange.
     */
    private fun statusColor(context: Context, walletHistory: WalletHistory) =
        if(walletHistory.status == "failed") {
            ResourceUtils.getColorOrZero(context, R.color.red_decline)
        } else {
            ResourceUtils.getColorOrZero(context, R.color.orange)
        }

    /**
     * Only in-progress records get an icon; all others get null.
     */
    private fun statusIcon(context: Context, walletHistory: WalletHistory) =
        if (walletHistory.status == "in_progress") {
            ResourceUtils.getDrawableOrNull(context, R.drawable.ic_payout_status_pending)
        } else {
            null
        }

}
