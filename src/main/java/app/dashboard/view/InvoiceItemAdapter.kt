/*
 * Shows a list of invoice item view models in a RecyclerView: setItems replaces the whole list and
 * signals a data change, and each bind hands one model to an InvoiceItemViewHolder built from the
 * invoice item row layout.
 */
package app.dashboard.view

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapters.GenericRecyclerAdapter
import invoice.InvoiceItemViewHolder
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.keyboard.prismtouch.model.InvoiceItemViewModel
import app.ui.handleNotifyDataSetChanged

class InvoiceItemAdapter : GenericRecyclerAdapter<InvoiceItemViewHolder, InvoiceItemViewModel>() {
    /**
     * Backing list for getItemCount and onBindViewHolder; getItems hands out this same list, so a
     * caller holding it sees later setItems changes.
     */
    private val items: MutableList<InvoiceItemViewModel> = mutableListOf()

    fun setItems(data: List<InvoiceItemViewModel>) {
        items.clear()
        items += data
        handleNotifyDataSetChanged()
    }

    fun getItems(): List<InvoiceItemViewModel> = items

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InvoiceItemViewHolder {
        // When no themed inflater is returned, a blank View stands in so a holder is still
        // created.
        val view = ViewUtils.createThemedInflater(parent.context)?.inflate(R.layout.item_list_invoice_item, parent, false)
                ?: View(parent.context)
        return InvoiceItemViewHolder(view)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: InvoiceItemViewHolder, position: Int) {
        if (position == RecyclerView.NO_POSITION) return
        holder.bindData(items[position])
    }
}
