/*
 * Holds the customer rows for a RecyclerView and builds their view holders. Entries whose
 * isEmpty() is true act as the load-more row: showLoadMore appends CustomerData.empty,
 * hideLoadMore strips every such entry, and getItemViewType maps them to type 0, which
 * onCreateViewHolder renders as a ProfileViewHolder. Customer updates replace a row in place by
 * matching customerId.
 */
package io.zalvovia.prismtouch.customer.list.view

import app.adapters.GenericRecyclerAdapter
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.customer.list.model.CustomerViewModel
import io.zalvovia.prismtouch.valvonex.model.CustomerData
import app.ui.ProfileViewHolder
import app.ui.handleNotifyDataSetChanged
import app.ui.handleNotifyItemChanged
import customer.viewholder.CustomerViewHolder

class CustomerAdapter(
    private val onCustomerItemClick: (CustomerData) -> Unit
) : GenericRecyclerAdapter<RecyclerView.ViewHolder, CustomerData>() {

    companion object

    private val customers = mutableListOf<CustomerData>()

    override fun getItemCount() = customers.size

    override fun getItemViewType(position: Int): Int {
        // Empty entries are the load-more placeholder
        return when {
            customers[position].isEmpty() -> 0
            else -> 1
        }
    }

    fun clearItems() {
        customers.clear()
        handleNotifyDataSetChanged()
    }

    fun addItems(data: List<CustomerData>) {
        customers.addAll(data)
        handleNotifyDataSetChanged()
    }

    @JvmName("customerList")
    fun getCustomers(): List<CustomerData> = customers

    fun hideLoadMore() {
        // Removes every empty entry, not just the last one, so repeated showLoadMore calls are all
        // undone.
        customers.removeAll { it.isEmpty() }
        notifyDataSetChanged()
    }

    /**
     * Builds a new row from the view model and keeps only count from the existing row. The amount
     * is stored in its string form, and the last field is set to an empty string.
     */
    fun mergeCustomer(customerViewModel: CustomerViewModel, customerData: CustomerData): CustomerData {
        return CustomerData(
            customerViewModel.channel,
            customerViewModel.contact,
            customerData.count, customerViewModel.id,
            customerViewModel.amount.toString(),
            customerViewModel.name, "")
    }

    fun updateCustomer(customerViewModel: CustomerViewModel) {
        // The row must already exist; with no matching customerId, indexOfFirst returns -1 and the
        // indexed read throws.
        val position = customers.indexOfFirst { it.customerId == customerViewModel.id }
        customers[position] = mergeCustomer(customerViewModel, customers[position])
        handleNotifyItemChanged(position)
    }

    fun replaceCustomer(customerViewModel: CustomerViewModel) {
        // Has the same effect as updateCustomer, including the requirement that the id is already
        // in the list.
        val position = customers.indexOfFirst { it.customerId == customerViewModel.id }
        val oldItem = customers[position]
        customers[position] = mergeCustomer(customerViewModel, oldItem)
        handleNotifyItemChanged(position)
    }

    fun showLoadMore() {
        customers.add(CustomerData.empty)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is CustomerViewHolder -> holder.bindData(customers[position])
            is ProfileViewHolder -> holder.bindAvatar()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // If the themed inflater is null, each branch falls back to a plain View, so a holder is
        // still created.
        val layoutInflater = ViewUtils.createThemedInflater(parent.context)
        return when (viewType) {
            0 -> ProfileViewHolder(
                layoutInflater?.inflate(2131558761, parent, false) ?: View(parent.context)
            )
            else -> {
                // The click callback receives a position and reads customers when the click
                // happens, so it reports whichever row is at that position at that moment.
                CustomerViewHolder(
                    layoutInflater?.inflate(
                        2131558745,
                        parent,
                        false
                    ) ?: View(parent.context)
                ) { onCustomerItemClick(customers[it]) }
            }
        }
    }
}
