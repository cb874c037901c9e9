/*
 * Backs a RecyclerView of products in which an empty Product marks a non-product row, shown with
 * the profile layout. The item list is the shared state. setItems, addItems, addLoadMore and
 * hideLoadMore change it and then call notifyDataSetChanged. getItemViewType decides for each
 * position which holder onCreateViewHolder builds and onBindViewHolder fills.
 */
package io.zalvovia.prismtouch.products.list.adapter

import app.adapters.GenericRecyclerAdapter
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.products.list.model.Product
import app.ui.ProfileViewHolder
import products.list.view.ProductViewHolder

class ProductAdapter(
        private val onItemClick: (Int) -> Unit = {},
        private val onLongItemClick: (Int) -> Boolean = { false }
) : GenericRecyclerAdapter<RecyclerView.ViewHolder, Product>() {

    // Holds the list reference passed to setItems, so later adds and removals here also change the
    // caller's list.
    private var items = mutableListOf<Product>()
    private var selectedItems = mutableListOf<Product>()

    companion object {
        private val VIEW_TYPE_PRODUCT = 1
        private val VIEW_TYPE_PROFILE = 0
    }

    fun addItems(data: MutableList<Product>) {
        items.addAll(data)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // A non-empty product gives type 1, a product row. An empty one, such as the placeholder
        // from addLoadMore, gives type 0, a profile row.
        return if (!items[position].isEmpty()) VIEW_TYPE_PRODUCT else VIEW_TYPE_PROFILE
    }

    // Returns the internal list itself, not a copy.
    fun getItems(): MutableList<Product> {
        return items
    }

    fun getItem(position: Int): Product {
        return items[position]
    }

    fun hideLoadMore() {
        // Removes every empty placeholder, not just the last one added.
        items.removeAll { it.isEmpty() }
        notifyDataSetChanged()
    }

    fun setItems(data: MutableList<Product>) {
        items = data
        notifyDataSetChanged()
    }

    fun setSelectedItems(selectedData: MutableList<Product>) {
        selectedItems = selectedData
        notifyDataSetChanged()
    }

    // An empty product stands for the load-more row
    fun addLoadMore() {
        items.add(Product.empty())
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ProductViewHolder) {
            holder.bindData(items[position])
            if (!selectedItems.isEmpty()) {
                if (selectedItems.contains(items[position])) {
                    holder.markUnselected()
                } else {
                    holder.markSelected()
                }
            } else
                holder.markSelected()
        } else if (holder is ProfileViewHolder) {
            holder.bindAvatar()
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // If the themed inflater is null, a bare View is used so a holder is still returned.
        val inflater = ViewUtils.createThemedInflater(parent.context)
        return if (viewType == VIEW_TYPE_PRODUCT) {
            val view = inflater?.inflate(R.layout.view_product, parent, false)
            ProductViewHolder(view ?: View(parent.context),
                    {
                        onItemClick(it)
                    },
                    {
                        onLongItemClick(it)
                    })
        } else {
            // Every view type other than the product type, including type 0, gets the profile
            // layout.
            val view = inflater?.inflate(R.layout.view_profile, parent, false)
            ProfileViewHolder(view ?: View(parent.context))
        }
    }
}
