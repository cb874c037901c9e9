/*
 * Shows one ProductData row as a label and value pair: the product name, and its sold count
 * converted to text.
 */
package store.statistic.ui

import android.view.View
import app.adapters.BindableViewHolder
import app.ui.binding.SummaryRowBinding2
import io.zalvovia.prismtouch.valvonex.model.ProductData

class ProductViewHolder(view: View) : BindableViewHolder<ProductData>(view){


    private val binding = SummaryRowBinding2.bind(itemView)

    override fun bindData(viewModel: ProductData) {
        binding.label.text = viewModel.name
        binding.value.text = viewModel.sold.toString()
    }
}
