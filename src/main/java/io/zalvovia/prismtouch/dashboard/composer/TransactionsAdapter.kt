/*
 * Backs a RecyclerView of transactions with one mutable list that holds the real rows plus, at its
 * end, any Transaction.empty entries that stand for a load-more row. Callers fill the list with
 * setTransactions or addTransactions and add or drop the load-more row with addLoadMore and
 * hideLoadMore. Each change calls notifyDataSetChanged, so every visible row is rebound.
 * getItemViewType picks per position whether a TransactionViewHolder or a ProfileViewHolder is
 * created, and the constructor's click callbacks are passed into each transaction holder.
 */
package io.zalvovia.prismtouch.dashboard.composer

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.dashboard.model.Transaction
import io.zalvovia.prismtouch.dashboard.view.TransactionViewHolder
import app.ui.ProfileViewHolder

class TransactionsAdapter(private val status: String,
                          private val listener: (transaction: Transaction) -> Unit,
                          private val longClickListener: (transaction: Transaction) -> Boolean,
                          private val promoClickListener: () -> Unit,
                          private val zalvoNorClickListener: (String, Transaction) -> Unit,
                          private val context: Context?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Shared by reference with every bound TransactionViewHolder. Changing it does not notify the
     * adapter, so rows show a new selection only when they are next rebound.
     */
    var selectedTransactions: MutableList<Transaction> = mutableListOf()
    var transactions: MutableList<Transaction> = mutableListOf()
        private set

    fun addTransactions(data: List<Transaction>) {
        transactions.addAll(data)
        notifyDataSetChanged()
    }

    fun clearTransactions() {
        transactions.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = transactions.size

    /**
     * Any row equal to Transaction.empty becomes the load-more type, and every other row is a
     * transaction row.
     */
    override fun getItemViewType(position: Int): Int =
            if (transactions[position] != Transaction.empty) VIEW_TYPE_TRANSACTION
            else VIEW_TYPE_LOAD_MORE

    fun hideLoadMore() {
        transactions.removeAll(Transaction::isEmpty)
        notifyDataSetChanged()
    }

    fun isEmpty(): Boolean = transactions.isEmpty()

    fun setTransactions(data: List<Transaction>) {
        // Stores a new mutable copy, so later changes to data do not reach the adapter.
        transactions = data.toMutableList()
        notifyDataSetChanged()
    }

    fun addLoadMore() {
        transactions.add(Transaction.empty)
        notifyDataSetChanged()
    }

    /**
     * Replaces the first row whose id matches. A row with that id must already be in the list.
     */
    fun updateTransaction(transaction: Transaction) {
        val index = transactions.indexOfFirst { it.id == transaction.id }
        transactions[index] = transaction

        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only transaction holders read list data; the load-more holder binds an avatar and does
        // not use the position.
        if (position != RecyclerView.NO_POSITION) {
            if (holder is TransactionViewHolder) {
                val transaction = transactions[position]
                holder.bind(status, transaction, selectedTransactions)
            } else if (holder is ProfileViewHolder) {
                holder.bindAvatar()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater: LayoutInflater? = ViewUtils.createThemedInflater(parent.context)
        val viewHolder: RecyclerView.ViewHolder
        if (viewType == VIEW_TYPE_TRANSACTION) {
            // transaction row layout
            val view = inflater?.inflate(2131558788, parent, false) ?: View(parent.context)
            viewHolder = TransactionViewHolder(view, listener, longClickListener, promoClickListener, zalvoNorClickListener)
        } else {
            // load-more row layout
            val view = inflater?.inflate(2131558761, parent, false) ?: View(parent.context)
            viewHolder = ProfileViewHolder(view)
        }
        return viewHolder
    }

    companion object {
        private const val VIEW_TYPE_LOAD_MORE = 0
        private const val VIEW_TYPE_TRANSACTION = 1
    }
}
