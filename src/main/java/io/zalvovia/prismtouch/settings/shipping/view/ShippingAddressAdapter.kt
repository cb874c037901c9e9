/*
 * Shows addresses in a RecyclerView, inflating a themed address cell for each row and passing the
 * tapped row's Address to the click listener. The adapter owns its item list, which setItems
 * replaces wholesale and clearItems empties.
 */
package io.zalvovia.prismtouch.settings.shipping.view

import android.view.View
import android.view.ViewGroup
import app.adapters.GenericRecyclerAdapter
import androidx.recyclerview.widget.RecyclerView
import app.shipping3.AddressViewHolder
import app.ui.handleNotifyDataSetChanged
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.settings.shipping.model.Address

class ShippingAddressAdapter(
    private val clickListener: (Address) -> Unit
) : GenericRecyclerAdapter<AddressViewHolder, Address>() {

    private val items = mutableListOf<Address>()

    fun clearItems() {
        items.clear()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddressViewHolder {
        val view: View? = ViewUtils.createThemedInflater(parent.context)?.inflate(R.layout.cell_editable_address, parent, false)
        // If no themed inflater is returned, a blank View is used so a holder is still created.
        val forceNonNull: View = view ?: View(parent.context)
        // The holder reports a position, and it is looked up in items at click time, so it
        // reflects the list as it is then.
        return AddressViewHolder(forceNonNull) { position ->
            clickListener(items[position])
        }
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: AddressViewHolder, position: Int) {
        if (position != RecyclerView.NO_POSITION) {
            holder.bindAddress(items[position])
        }
    }

    fun setItems(data: List<Address>) {
        items.clear()
        items.addAll(data)
        handleNotifyDataSetChanged()
    }

}
