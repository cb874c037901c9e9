package midtrans.activation.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SingleTextBinding2
import io.zalvovia.prismtouch.settings.payment.midtrans.activation.presentation.BankViewEntity

internal class BankViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), BankItemBinder {

    private val binding = SingleTextBinding2.bind(itemView)

    override fun bind(bankViewEntity: BankViewEntity) = with(binding) {
        // Shows the no-match message, not the bank name that clickable rows show.
        text.text = bankViewEntity.errorMessage
    }
}
