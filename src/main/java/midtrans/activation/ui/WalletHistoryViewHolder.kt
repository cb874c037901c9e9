/*
 * Fills a wallet history row from an entity. The name and the date-with-id go into two labels, the
 * amount is shown in its colour, and the status is shown in its colour with its icon to the left
 * of the text.
 */
package midtrans.activation.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.TextBarrierBinding

class WalletHistoryViewHolder(
    view: View
) : RecyclerView.ViewHolder(view) {

    fun bind(walletHistory: WalletHistoryViewEntity) {
        TextBarrierBinding.bind(itemView).apply {
            thirdLabel.text = walletHistory.name
            secondLabel.text = walletHistory.dateAndId

            firstLabel.text = walletHistory.amount
            firstLabel.setTextColor(walletHistory.amountColor)

            valueText.text = walletHistory.status
            // Passing null for the top, right and bottom clears any drawable left on those sides.
            // A null statusIcon removes the left icon as well.
            valueText.setCompoundDrawablesWithIntrinsicBounds(
                walletHistory.statusIcon,
                null,
                null,
                null
            )
            valueText.setTextColor(walletHistory.statusColor)
        }
    }

}
