/*
 * Shows the view model's shipping labels in a ViewPager, one inflated page per label. getCount()
 * and bind() both read the same label list, so each page's position is an index into it.
 * instantiateItem inflates, binds and attaches a page, then returns its root view as the page key,
 * which isViewFromObject and destroyItem rely on. Deleting goes through removeItemAt, which
 * shrinks the list and notifies the pager. The delete button itself only calls onDeleteClicked and
 * passes no position.
 */
package labelpager

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import databinding.ItemShippingLabelBinding
import io.zalvovia.prismtouch.R
import shippinglabel.ShippingLabelBatchViewModel

/**
 * One page per label of the view model, drawn as the label will be printed. The labels are read
 * from the view model on every bind, so edits made on the screen show after refresh().
 */
class ShippingLabelPagerAdapter(
    private val context: Context,
    private val shippingLabelViewModel: ShippingLabelBatchViewModel,
    private val onDeleteClicked: () -> Unit
) : PagerAdapter() {

    /**
     * The count is the list size at each call, so any change to the list must be followed by
     * notifyDataSetChanged(), as removeItemAt and refresh do, before the pager reads the count
     * again.
     */
    override fun getCount(): Int = shippingLabelViewModel.getShippingLabels().size

    /**
     * The key returned by instantiateItem is the page's root view, so an identity check is enough.
     */
    override fun isViewFromObject(view: View, item: Any): Boolean = view === item

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val binding = ItemShippingLabelBinding.inflate(LayoutInflater.from(context), container, false)
        bind(binding, position)
        // The callback gets no position; whoever handles it decides which page to remove.
        binding.deleteButton.setOnClickListener { onDeleteClicked() }
        // The page is attached here and detached in destroyItem using the same root view.
        container.addView(binding.root)
        return binding.root
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        container.removeView(item as View)
    }

    /**
     * Pages are rebuilt after a change, so a removed label never stays on screen.
     */
    override fun getItemPosition(item: Any): Int = POSITION_NONE

    fun removeItemAt(position: Int) {
        // position must be within 0 until getCount(); otherwise removeAt throws
        // IndexOutOfBoundsException.
        shippingLabelViewModel.getShippingLabels().removeAt(position)
        // Because getItemPosition returns POSITION_NONE, each page is rebuilt. With three labels,
        // removing position 1 leaves two pages, and the old third label is bound at position 1.
        notifyDataSetChanged()
    }

    fun refresh() {
        notifyDataSetChanged()
    }

    private fun bind(binding: ItemShippingLabelBinding, position: Int) {
        val label = shippingLabelViewModel.getShippingLabels()[position]
        binding.senderText.text = context.getString(
            R.string.preference_customer_name_and_number_label_title_format,
            label.storefront.name, label.storefront.phone
        )
        binding.receiverText.text = shippingLabelViewModel.getCustomerDisplayName(context, label)
        binding.addressText.text = label.shipping.address
        // Blank parts are dropped: a provider with a blank service shows just the provider, both
        // show "provider - service", and both blank give empty text.
        binding.providerText.text = listOf(label.shipping.provider, label.shipping.service)
            .filter { it.isNotBlank() }
            .joinToString(" - ")
        binding.trackingNumberText.text = label.shipping.trackingNumber
        // A blank or whitespace-only tracking number hides the row.
        binding.trackingNumberText.visibility = if (label.shipping.trackingNumber.isBlank()) View.GONE else View.VISIBLE
        // takeIf yields null for a disabled option and listOfNotNull drops it. Both enabled gives
        // "products, notes"; neither gives an empty string.
        binding.optionsText.text = listOfNotNull(
            context.getString(R.string.multiple_shipping_label_product_list).takeIf { label.productListEnabled },
            context.getString(R.string.multiple_shipping_label_notes).takeIf { label.notesEnabled }
        ).joinToString(", ")
        if (label.logoEnabled && label.storefront.logo.isNotBlank()) {
            binding.logoImage.visibility = View.VISIBLE
            Glide.with(context).load(label.storefront.logo).into(binding.logoImage)
        } else {
            binding.logoImage.visibility = View.GONE
        }
    }
}
