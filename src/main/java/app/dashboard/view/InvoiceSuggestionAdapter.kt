/*
 * Shows invoice item suggestions that grow by appending batches through addItems and empty through
 * clearItems. Each holder gets the click callback and the adapter's own item list, and each bind
 * passes one suggestion to it.
 */
package app.dashboard.view

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapters.GenericRecyclerAdapter
import invoice.InvoiceSuggestionViewHolder
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.dashboard.model.InvoiceItemSuggestionViewModel
import app.ui.handleNotifyDataSetChanged

class InvoiceSuggestionAdapter(private val clickListener: (InvoiceItemSuggestionViewModel) -> Unit) : GenericRecyclerAdapter<InvoiceSuggestionViewHolder, InvoiceItemSuggestionViewModel>() {
    private val items: MutableList<InvoiceItemSuggestionViewModel> = mutableListOf()

    /**
     * Appends rather than replaces, so calling it twice with the same batch lists each suggestion
     * twice.
     */
    fun addItems(data: List<InvoiceItemSuggestionViewModel>) {
        items += data
        handleNotifyDataSetChanged()
    }

    fun clearItems() {
        items.clear()
        notifyDataSetChanged()
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InvoiceSuggestionViewHolder {
        val view = ViewUtils.createThemedInflater(parent.context)?.inflate(R.layout.item_invoice_suggestion, parent, false)
                ?: View(parent.context)
        // The holder receives the live items list, not a copy, so it sees later additions and
        // clears.
        return InvoiceSuggestionViewHolder(view, items, clickListener)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: InvoiceSuggestionViewHolder, position: Int) {
        if (position == RecyclerView.NO_POSITION) return
        holder.bindData(items[position])
    }
}
