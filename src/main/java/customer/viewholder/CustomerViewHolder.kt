/*
 * Binds one CustomerData row into a list item. Each field goes to a fixed view of
 * AmountSummaryBinding, and blank names or contacts fall back to string-resource hints. After
 * every bind, each column's width is reset as a share of the window width. Clicks on the content
 * layout pass the holder's current adapter position to the callback.
 */
package customer.viewholder

import android.view.View
import app.adapters.BindableViewHolder
import app.ui.binding.AmountSummaryBinding
import app.util.getWindowSize
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.utils.NumberUtils
import io.zalvovia.prismtouch.customer.details.model.ChannelFactory
import io.zalvovia.prismtouch.valvonex.model.CustomerData

class CustomerViewHolder(
    itemView: View,
    private val onCustomerItemClick: (position: Int) -> Unit
) : BindableViewHolder<CustomerData>(itemView) {

  private val binding = AmountSummaryBinding.bind(itemView)

  init {
    binding.contentLayout.setOnClickListener(::onClick)
  }

  private fun onClick(view: View) {
    // -1 means the holder has no current adapter position, so the callback is skipped rather than
    // given an invalid index.
    if (bindingAdapterPosition != -1) {
      onCustomerItemClick(bindingAdapterPosition)
    }
  }

  override fun bindData(viewModel: CustomerData) {
    binding.statusText.text = viewModel.count
    bindName(viewModel.name)
    bindContact(viewModel.contact)
    bindChannel(viewModel.channel)
    bindGrandTotal(viewModel.grandTotal)
    bindTotalItem(viewModel.totalItem)
    applyLayoutWidths()
  }

  private fun bindContact(contact: String) {
    // Both branches set text and hint, so a recycled row never keeps the previous customer's
    // contact or placeholder.
    if (contact.isBlank().not()) {
      binding.labelText.text = contact
      binding.labelText.hint = null
    } else {
      binding.labelText.text = null
      binding.labelText.hint = itemView.context.getString(R.string.customer)
    }
  }

  private fun bindName(name: String) {
    // Same rule as contacts: whitespace-only names count as blank and show the no_name hint.
    if (name.isBlank().not()) {
      binding.valueText.text = name
      binding.valueText.hint = null
    } else {
      binding.valueText.text = null
      binding.valueText.hint = itemView.context.getString(R.string.no_name)
    }
  }

  private fun bindGrandTotal(grandTotal: String) {
    // The raw string is formatted by NumberUtils before it goes into the grand_total template.
    binding.titleText.text = itemView.context.getString(R.string.grand_total, NumberUtils.formatCurrencyText(grandTotal))
  }

  private fun bindTotalItem(totalItem: String?) {
    binding.amountText.text = totalItem
  }

  private fun bindChannel(channel: String?) {
    ChannelFactory(channel).get().applyDrawable(binding.imageView)
  }

  private fun applyLayoutWidths() {
    val context = itemView.context
    // Widths are fractions of the first getWindowSize value, truncated by toInt. For 1080 the icon
    // gets 108, the name, contact and total item get 302 each, the count gets 216 and the grand
    // total gets 453.
    val screenWidth = context.getWindowSize()[0].toDouble()
    val countWidth = screenWidth * 0.20
    val grandTotalWidth = screenWidth * 0.42
    setViewWidth(binding.imageView, (screenWidth * 0.10).toInt()) // Channel icon - 10%
    setViewWidth(binding.valueText, (screenWidth * 0.28).toInt()) // Customer Name - 28%
    setViewWidth(binding.labelText, (screenWidth * 0.28).toInt()) // Customer Contact - 28%
    setViewWidth(binding.statusText, countWidth.toInt()) // Transaction count - 20%
    setViewWidth(binding.titleText, grandTotalWidth.toInt()) // Grand total - 42%
    setViewWidth(binding.amountText, (screenWidth * 0.28).toInt()) // Total item - 28%
  }

  private fun setViewWidth(view: View, width: Int) {
    // Reassigning layoutParams makes the view request a new layout. The view must already have
    // layout params, as inflated children do.
    val layoutParams = view.layoutParams
    layoutParams.width = width
    view.layoutParams = layoutParams
  }
}
