/*
 * Shows one customer suggestion as two text lines and reports taps on it. bindData builds a "name
 * - contact" line for subtitleText and an address line for titleText through SpanTextHelper,
 * putting string resources in place of a null or blank contact or address. It then puts the
 * channel's left compound drawable on the subtitle. The click listener reads from the same list
 * the holder was given, at the current adapter position, so that list must match what the adapter
 * shows.
 */
package app.notification.ui

import android.text.SpannableStringBuilder
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.adapters.BindableViewHolder
import app.ui.binding.TextPairBinding
import app.util.SpanTextHelper
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.customer.details.model.ChannelFactory
import io.zalvovia.prismtouch.dashboard.model.Customer

/**
 * This [CustomerViewHolder] class handle and present Customer item into layout
 *
 * @param itemView View holder item view
 * @param customerSuggestionViewModelList List of customer models which is go to be displayed into list
 * @param clickListener A item click handler
 * */
internal class CustomerViewHolder(itemView: View,
                                  private val customerSuggestionViewModelList: List<Customer>,
                                  private val clickListener: ((customer: Customer) -> Unit)) :
    BindableViewHolder<Customer>(itemView) {

    /**
     * [TextPairBinding] instance
     * */
    private val binding = TextPairBinding.bind(itemView)

    /**
     * The listener is set once per holder, not per bind, so it looks up the customer at tap time
     * rather than capturing the bound one, and a recycled holder does not report a stale customer.
     */
    init {
        itemView.setOnClickListener {
            val position = bindingAdapterPosition
            // NO_POSITION comes up while the item is removed or the adapter is updating; the empty
            // check stops a tap that lands after the list was cleared from indexing into it.
            if (position == RecyclerView.NO_POSITION || customerSuggestionViewModelList.isEmpty()) return@setOnClickListener

            val customer = customerSuggestionViewModelList[position]

            clickListener.invoke(customer)
        }
    }

    override fun bindData(viewModel: Customer) {
        val customerContactInfo: SpannableStringBuilder

        // Both branches pass the name in the first style list; only the fallback also passes its
        // placeholder in the second list. For example, name Ana with a blank contact gives "Ana -
        // " followed by the empty-contact label.
        if (viewModel.contact.isNullOrBlank().not()) {
            val customerText = "${viewModel.name} - ${viewModel.contact}"
            customerContactInfo = SpanTextHelper
                .applyStyledParts(
                    itemView.context,
                    customerText,
                    mutableListOf(viewModel.name.toString()),
                    mutableListOf(),
                    mutableListOf()
                )
        } else {
            val notAvailableText =
                itemView.context.getString(R.string.label_generator_contact_empty)
            val customerText = "${viewModel.name} - $notAvailableText"
            customerContactInfo = SpanTextHelper
                .applyStyledParts(
                    itemView.context,
                    customerText,
                    mutableListOf(viewModel.name.toString()),
                    mutableListOf(notAvailableText),
                    mutableListOf()
                )
        }

        binding.subtitleText.text = customerContactInfo



        val customerAddressInfo: SpannableStringBuilder

        // Same pattern without the name prefix: a real address gets no styled parts, while the
        // empty-address label goes in the second list.
        if (viewModel.address.isNullOrBlank().not()) {
            customerAddressInfo = SpanTextHelper
                .applyStyledParts(
                    itemView.context,
                    viewModel.address.toString(),
                    mutableListOf(),
                    mutableListOf(),
                    mutableListOf()
                )
        } else {
            val notAvailableText =
                itemView.context.getString(R.string.label_generator_address_empty)
            customerAddressInfo = SpanTextHelper
                .applyStyledParts(
                    itemView.context,
                    notAvailableText,
                    mutableListOf(),
                    mutableListOf(notAvailableText),
                    mutableListOf()
                )
        }

        binding.titleText.text = customerAddressInfo

        // Apply compound drawable for channel
        ChannelFactory(viewModel.channel)
            .get()
            .applyCompoundDrawableLeft(binding.subtitleText)
    }

}
