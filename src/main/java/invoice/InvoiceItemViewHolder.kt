/*
 * Binds one invoice line into a LinearPanelBinding row: quantity label, name and price. When the
 * item has a discount, the row shows the discounted price in green. Every row after the first
 * shows a separator.
 */
package invoice

import android.view.View
import androidx.core.content.ContextCompat
import app.adapters.BindableViewHolder
import app.ui.binding.LinearPanelBinding
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.utils.NumberUtils
import io.zalvovia.prismtouch.base.utils.TransactionUtils
import io.zalvovia.prismtouch.base.view.hide
import io.zalvovia.prismtouch.base.view.show
import io.zalvovia.prismtouch.keyboard.prismtouch.model.InvoiceItemViewModel

class InvoiceItemViewHolder(itemView: View) : BindableViewHolder<InvoiceItemViewModel>(itemView) {
    val binding = LinearPanelBinding.bind(itemView)
    /**
     * Captured at construction so that a recycled row that was painted green can be restored to
     * its original colours.
     */
    private val defaultPriceColors = binding.thirdText.textColors

    override fun bindData(viewModel: InvoiceItemViewModel) {
        binding.firstText.text = itemView.context.getString(R.string.quantity_label, viewModel.quantity)
        binding.secondText.text = viewModel.name
        bindPrice(viewModel)
        updateDivider()
    }

    fun updateDivider() {
        // Position 0 gets no separator, and neither does a row bound while detached (position -1).
        if (bindingAdapterPosition > 0) binding.separator.show() else binding.separator.hide()
    }

    fun bindPrice(item: InvoiceItemViewModel) {
        val price = if (item.discount.isEmpty()) {
            binding.thirdText.setTextColor(defaultPriceColors)
            NumberUtils.formatWithoutDecimals(item.price)
        } else {
            // The green text colour is set only in this branch.
            binding.thirdText.setTextColor(ContextCompat.getColor(itemView.context, R.color.greenBright))
            NumberUtils.formatWithoutDecimals(TransactionUtils.getDiscountedInvoiceItemPrice(item))
        }

        binding.thirdText.text = itemView.context.getString(R.string.currency_unit, price)
    }

    companion object {

    }
}
