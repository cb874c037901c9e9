/*
 * Backs a RecyclerView of ProductData. Rows are created from item_store_statistics_product as
 * ProductViewHolder, and each is filled from the list that replaceItems copies in and announces
 * through handleNotifyDataSetChanged.
 */
package adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.valvonex.model.ProductData
import app.ui.handleNotifyDataSetChanged
import store.statistic.ui.ProductViewHolder

class ProductStatisticAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var items: MutableList<ProductData> = mutableListOf()

    fun replaceItems(productList: List<ProductData>) {
        items.clear()
        items.addAll(productList)
        handleNotifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (position != RecyclerView.NO_POSITION) {
            if (holder is ProductViewHolder) {
                val data = items[position]
                holder.bindData(data)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // If createThemedInflater returns null, a plain View takes its place, so the
        // ProductViewHolder wraps a view without the product layout.
        val view = ViewUtils.createThemedInflater(parent.context)
            ?.inflate(R.layout.item_store_statistics_product, parent, false)
            ?: View(parent.context)
        return ProductViewHolder(view)
    }

}
