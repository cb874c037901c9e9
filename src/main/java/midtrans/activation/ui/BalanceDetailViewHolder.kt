/*
 * Fills a dual-text row with an entry's title and value, and draws the value in bold only when the
 * holder was created for the last row of the list.
 */
package midtrans.activation.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.DualTextBinding
import app.util.SpanTextHelper

class BalanceDetailViewHolder(
    view: View,
    private val isLastItem: Boolean
) : RecyclerView.ViewHolder(view) {

    fun bind(balanceDetailViewEntity: BalanceDetailViewEntity) {
        DualTextBinding.bind(itemView).apply {
            titleText.text = balanceDetailViewEntity.title
            subtitleText.text = balanceDetailViewEntity.value

            // isLastItem is fixed when the holder is created from its view type, so a holder keeps
            // the same font style however often it is rebound.
            if (isLastItem) {
                subtitleText.typeface = SpanTextHelper.getBoldFont(itemView.context)
            } else {
                subtitleText.typeface = SpanTextHelper.getDefaultFont(itemView.context)
            }
        }
    }

}
