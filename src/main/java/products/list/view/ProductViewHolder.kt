/*
 * A RecyclerView row that shows a product's name and whole-number price. It reports taps and long
 * presses to the adapter by position, and exposes a selected and an unselected look for the caller
 * to switch between.
 */
package products.list.view

import android.view.View
import app.adapters.BindableViewHolder
import app.ui.binding.ItemLayoutBinding
import app.util.ResourceUtils
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.utils.NumberUtils
import io.zalvovia.prismtouch.base.view.hide
import io.zalvovia.prismtouch.base.view.show
import io.zalvovia.prismtouch.products.list.model.Product

class ProductViewHolder(
    itemView: View,
    private val onItemClickListener: (position: Int) -> Unit,
    private val onLongItemClickListener: (position: Int) -> Boolean
) : BindableViewHolder<Product>(itemView) {
    private val binding: ItemLayoutBinding = ItemLayoutBinding.bind(itemView)

    init {
        itemView.setOnClickListener {
            // The position is read when the tap happens rather than at bind time, so a row that
            // has moved reports where it is now.
            onItemClickListener(adapterPosition)
        }

        itemView.setOnLongClickListener {
            // The listener's Boolean result tells the view whether the long press was consumed.
            onLongItemClickListener(adapterPosition)
        }
    }

    override fun bindData(viewModel: Product) {
        binding.primaryText.text = viewModel.name

        // A price that is null or cannot be parsed shows as 0.
        val priceAmount = viewModel.price?.toDoubleOrNull() ?: 0.0
        binding.secondaryText.text = NumberUtils.formatWithoutDecimals(priceAmount)
    }

    fun markSelected() {
        // bindData never resets this styling, so on every bind the caller must apply either this
        // or markUnselected, or a recycled row keeps its old look.
        binding.root.setBackgroundResource(R.drawable.item_background_selected)
        binding.iconView.show()
    }

    fun markUnselected() {
        binding.root.setBackgroundColor(ResourceUtils.getColorOrZero(itemView.context, R.color.color_white))
        binding.iconView.hide()
    }
}
