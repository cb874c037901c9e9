/*
 * Holds a mutable list of transactions for a RecyclerView, where entries for which isEmpty() is
 * true are drawn with a separate view type. Bulk changes go through handleNotifyDataSetChanged.
 * Single empty items are added at the end and removed with item-level notifications. Clicks on
 * real rows reach the listener through PendingViewHolder, which receives the live list.
 */
package app.notification.ui

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.ContactViewHolder
import app.ui.handleNotifyDataSetChanged
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.dashboard.model.Transaction
import io.zalvovia.prismtouch.keyboard.prismtouch.model.PendingViewHolder

class TransactionAdapter(val listener: (Transaction) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val transactions = mutableListOf<Transaction>()

    override fun getItemViewType(position: Int): Int {
        // Empty entries get view type 0 and real ones type 1; onCreateViewHolder relies on these
        // two values.
        return if (transactions[position].isEmpty()) 0 else 1
    }

    /**
     * If the themed inflater returns null, a blank View is used so that a holder can still be
     * created.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 1) {
            // The holder gets the adapter's own list, not a copy, so it sees later changes to it.
            PendingViewHolder(
                ViewUtils.createThemedInflater(parent.context)
                    ?.inflate(R.layout.view_transactions_item, parent, false)
                    ?: View(parent.context), transactions, listener
            )
        } else {
            ContactViewHolder(
                ViewUtils.createThemedInflater(parent.context)
                    ?.inflate(R.layout.view_pending_item, parent, false)
                    ?: View(parent.context)
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Guards against binding with NO_POSITION (-1).
        if (position != RecyclerView.NO_POSITION) {
            if (holder is PendingViewHolder) {
                val transaction = transactions[position]
                holder.bindData(transaction)
            } else if (holder is ContactViewHolder) {
                holder.bindAvatar()
            }
        }
    }

    override fun getItemCount(): Int {
        return transactions.size
    }

    fun addTransactions(it: List<Transaction>) {
        transactions.addAll(it)
        handleNotifyDataSetChanged()
    }

    /**
     * Returns -1 when the list is empty.
     */
    val lastPosition: Int
        get() = transactions.lastIndex

    /**
     * Matching indices are collected first and then removed from the highest down, so earlier
     * removals don't shift later ones. For example, with empty items at 1 and 3, index 3 is
     * removed and notified first, then index 1.
     */
    fun removeEmptyItems() {
        transactions
            .withIndex()
            .filter { it.value.isEmpty() }
            .reversed()
            .forEach {
                transactions.removeAt(it.index)
                notifyItemRemoved(it.index)
            }
    }

    fun removeTransaction(it: Transaction) {
        // Removes only the first entry equal to the argument; nothing changes if none matches,
        // though observers are still notified.
        transactions.remove(it)
        handleNotifyDataSetChanged()
    }

    fun replaceTransactions(it: List<Transaction>) {
        transactions.clear()
        transactions.addAll(it)
        handleNotifyDataSetChanged()
    }

    /**
     * The appended Transaction.empty gets view type 0, so it is drawn by ContactViewHolder;
     * notifying only that one index leaves the existing rows bound.
     */
    fun addEmptyItem() {
        transactions.add(Transaction.empty)
        notifyItemInserted(transactions.lastIndex)
    }
}
