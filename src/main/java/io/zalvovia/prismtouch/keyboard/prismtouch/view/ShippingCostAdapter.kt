/*
 * A RecyclerView adapter that holds a mutable list of shipping cost rows and binds each row to a
 * ShippingCostViewHolder. Every holder gets the same items list along with the selection type and
 * click listener, so it works on the adapter's live data. Bulk changes edit items in place and
 * then redraw every row with notifyDataSetChanged.
 */
package io.zalvovia.prismtouch.keyboard.prismtouch.view

import app.adapters.GenericRecyclerAdapter
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.keyboard.prismtouch.model.ShippingCostViewModel
import app.notification.ui.ShippingCostViewHolder

class ShippingCostAdapter(private val selectionType: SelectionType = SelectionType.MULTIPLE,
                          private val clickListener: (ShippingCostViewModel) -> Unit) : GenericRecyclerAdapter<RecyclerView.ViewHolder, ShippingCostViewModel>() {
  /**
   * replaceItems clears and refills this same instance rather than assigning a new list, so
   * holders that keep a reference still see current data.
   */
  val items = mutableListOf<ShippingCostViewModel>()

  enum class SelectionType {
    SINGLE, MULTIPLE
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    // If no themed inflater is available, a bare View takes the place of the row layout.
    val view = ViewUtils.createThemedInflater(parent.context)?.inflate(R.layout.list_item_shipping_cost, parent, false) ?: View(parent.context)
    return ShippingCostViewHolder(
      view, selectionType, items, clickListener
    )
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    if (position != RecyclerView.NO_POSITION) {
      val data = items[position]
      if (holder is ShippingCostViewHolder) (holder.bindData(data))
    }
  }

  override fun getItemCount(): Int {
    return items.count()
  }

  /**
   * This returns the live list rather than a copy, so later edits show through.
   */
  fun getData(): List<ShippingCostViewModel> {
    return items
  }

  fun replaceItems(data: List<ShippingCostViewModel>) {
    items.clear()
    items.addAll(data)
    notifyDataSetChanged()
  }

  fun selectAll() {
    // Only rows that pass isNotErrorAndNotEmpty are changed. Every other row keeps its selected
    // flag, and the same holds in deselectAll.
    items.filter { it.isNotErrorAndNotEmpty() }.forEach { it.selected = true }
    notifyDataSetChanged()
  }

  fun refresh() {
    notifyDataSetChanged()
  }

  fun deselectAll() {
    items.filter { it.isNotErrorAndNotEmpty() }.forEach { it.selected = false }
    notifyDataSetChanged()
  }
}
