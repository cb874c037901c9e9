/*
 * Feeds a RecyclerView from one mutable list of transaction models. Items whose isEmpty() is true
 * are drawn as empty-state cards, and all other items as store-order cards. Callers append pages
 * with addTransactions, add or remove a trailing placeholder with showLoadMore and hideLoadMore,
 * and reset with clearTransactions. getItemViewType, onCreateViewHolder and onBindViewHolder all
 * read that same list by position.
 */
package io.zalvovia.prismtouch.customer.details.view

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapters.GenericRecyclerAdapter
import app.ui.ProfileViewHolder
import app.ui.handleNotifyDataSetChanged
import customer.transaction.ui.CustomerTransactionViewHolder
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.customer.details.model.CustomerTransactionViewModel

class CustomerTransactionAdapter(private val onTransactionClicked: (CustomerTransactionViewModel) -> Unit) :
    GenericRecyclerAdapter<RecyclerView.ViewHolder, CustomerTransactionViewModel>() {

    private val transactions = mutableListOf<CustomerTransactionViewModel>()

    fun addTransactions(data: List<CustomerTransactionViewModel>) {
        transactions += data
        handleNotifyDataSetChanged()
    }

    /**
     * The type is chosen per item, so an empty model at position 3 gives EMPTY_VIEW (0), and
     * onCreateViewHolder then inflates card_empty_state for that row.
     */
    override fun getItemViewType(position: Int): Int {
        return if (transactions[position].isEmpty()) {
            EMPTY_VIEW
        } else {
            TRANSACTION_VIEW
        }
    }

    override fun getItemCount(): Int = transactions.size

    fun clearTransactions() {
        transactions.clear()
        handleNotifyDataSetChanged()
    }

    companion object {
        const val TRANSACTION_VIEW = 1
        const val EMPTY_VIEW = 0
    }

    /**
     * Returns the live backing list rather than a copy, so changes made through it skip every
     * notify call.
     */
    fun getTransactionItems() = transactions

    /**
     * Only CustomerTransactionViewHolder receives the model; the empty-state holder just binds its
     * avatar.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CustomerTransactionViewHolder) {
            holder.bindData(transactions[position])
        } else if (holder is ProfileViewHolder) {
            holder.bindAvatar()
        }
    }

    fun hideLoadMore() {
        // Drops every empty item, not only the last placeholder, so empty models added through
        // addTransactions also disappear.
        transactions.removeAll { it.isEmpty() }
        notifyDataSetChanged()
    }

    // An empty item stands in for the load-more row.
    fun showLoadMore() {
        transactions.add(CustomerTransactionViewModel.empty())
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // If the themed inflater is null, a bare View is used so a holder is still returned.
        val inflater = ViewUtils.createThemedInflater(parent.context)

        return if (viewType == TRANSACTION_VIEW) {
            // The click callback indexes transactions when it fires, so it reads whatever the list
            // holds at that moment.
            CustomerTransactionViewHolder(
                inflater?.inflate(R.layout.card_store_order, parent, false) ?: View(parent.context),
                onTransactionClicked = {
                    onTransactionClicked(transactions[it])
                }

            )
        } else {
            return ProfileViewHolder(
                inflater?.inflate(R.layout.card_empty_state, parent, false) ?: View(parent.context)
            )
        }

    }
}
