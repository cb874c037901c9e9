/*
 * Bank list row that shows a bank's name and reports each tap, by adapter position, to the
 * listener given at creation.
 */
package midtrans.activation.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SingleTextBinding3
import io.zalvovia.prismtouch.settings.payment.midtrans.activation.presentation.BankViewEntity

internal class ClickableBankViewHolder(
    itemView: View,
    clickListener: (position: Int) -> Unit,
) : RecyclerView.ViewHolder(itemView), BankItemBinder {

    private val binding = SingleTextBinding3.bind(itemView)

    init {
        itemView.setOnClickListener {
            // The position is read at tap time, so a recycled holder reports its current row; it
            // can be NO_POSITION while an update is pending.
            clickListener.invoke(bindingAdapterPosition)
        }
    }

    override fun bind(bankViewEntity: BankViewEntity) = with(binding) {
        messageText.text = bankViewEntity.name
    }
}
