/*
 * Shows one invoice item suggestion and reports taps through clickListener. Entries whose
 * productId is one of two marker values show only a title string and are made non-clickable. All
 * other entries show name and price and accept clicks. The click handler looks the model up in
 * invoiceItemSuggestionViewModelList by adapter position, so that list must match the adapter's
 * order.
 */
package invoice

import android.view.View
import app.adapters.BindableViewHolder
import app.ui.binding.ItemBinding
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.utils.NumberUtils
import io.zalvovia.prismtouch.base.view.hide
import io.zalvovia.prismtouch.base.view.show
import io.zalvovia.prismtouch.dashboard.model.InvoiceItemSuggestionViewModel

class InvoiceSuggestionViewHolder(
        itemView: View,
        val invoiceItemSuggestionViewModelList: List<InvoiceItemSuggestionViewModel>,
        val clickListener: (InvoiceItemSuggestionViewModel) -> Unit
) : BindableViewHolder<InvoiceItemSuggestionViewModel>(itemView) {
    val binding = ItemBinding.bind(itemView)

    init {
        itemView.setOnClickListener {
            val adapterPosition = bindingAdapterPosition
            // -1 means the row has no adapter position, for example while it is being removed;
            // with an empty list, indexing would throw, so both cases are skipped.
            if (adapterPosition != -1 && invoiceItemSuggestionViewModelList.isNotEmpty()) {
                clickListener(invoiceItemSuggestionViewModelList[adapterPosition])
            }
        }
    }

    override fun bindData(viewModel: InvoiceItemSuggestionViewModel) {
        when(viewModel.productId) {
            "-999" -> {
                binding.innerLayout.hide()
                binding.titleText.show()
                binding.titleText.text = itemView.context.getString(R.string.tap_to_add)
                itemView.isClickable = false
            }
            "-111" -> {
                binding.innerLayout.hide()
                binding.titleText.show()
                binding.titleText.text = itemView.context.getString(R.string.timeLabel)
                itemView.isClickable = false
            }
            else -> {
                binding.innerLayout.show()
                binding.titleText.hide()
                binding.subtitleText.text = viewModel.name
                binding.boldText.text = NumberUtils.formatWithoutDecimals(viewModel.price)
                itemView.isClickable = true
            }
        }
    }
}
