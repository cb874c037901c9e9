/*
 * Feeds a RecyclerView from an in-memory list of transactions, using two row kinds: transactions
 * whose isEmpty() is true become profile header rows, and all others become transaction rows that
 * report clicks to the listener. The list is public and is changed through the add, replace and
 * remove methods, each of which notifies the adapter. getItemViewType and onCreateViewHolder must
 * agree on the view type numbers 0 and 1.
 */
package transaction.list.ui

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.transaction.TransactionViewHolder2
import app.ui.ProfileViewHolder
import app.ui.handleNotifyDataSetChanged
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.dashboard.model.Transaction
import io.zalvovia.prismtouch.R

class TransactionAdapter(private val listener: (Transaction) -> Unit) : RecyclerView.Adapter<ViewHolder>() {

    companion object
    val transactions = arrayListOf<Transaction>()

    fun addTransactions(transactions: List<Transaction>) {
        this.transactions.addAll(transactions)
        handleNotifyDataSetChanged()
    }

    /**
     * Each empty entry is paired with its index before any removal; for example, empties at 0 and
     * 3 are removed as 3 and then 0, with one notifyItemRemoved each.
     */
    fun removeEmptyTransactions() {
        val emptyTransactions = transactions
            .mapIndexed { index, transaction -> Pair(index, transaction) }
            .filter { it.second.isEmpty() }
        // Remove from the highest index down so earlier indices stay valid
        for (i in emptyTransactions.size - 1 downTo 0) {
            val pair = emptyTransactions[i]
            transactions.removeAt(pair.first)
            notifyItemRemoved(pair.first)
        }
    }

    fun replaceTransactions(transactions: List<Transaction>) {
        this.transactions.clear()
        this.transactions.addAll(transactions)
        handleNotifyDataSetChanged()
    }

    override fun getItemCount(): Int = transactions.size
    override fun getItemViewType(position: Int): Int {
        if (transactions[position].isEmpty()) {
            return 0
        }
        return 1
    }

    fun addEmptyTransaction() {
        transactions.add(Transaction.empty)
        // After the add, lastIndex is the placeholder's position, so only that one row is reported
        // as inserted.
        notifyItemInserted(transactions.lastIndex)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (position == RecyclerView.NO_POSITION) return

        when (holder) {
            is TransactionViewHolder2 -> {
                val transaction = transactions[position]
                holder.bindData(transaction)
            }
            is ProfileViewHolder -> {
                holder.bindAvatar()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        if (viewType == 1) {
            // If no themed inflater comes back, a bare View is used so that a holder is still
            // created.
            val inflatedView = ViewUtils.createThemedInflater(parent.context)
                ?.inflate(R.layout.row_transaction_2, parent, false)
                ?: View(parent.context)

            return TransactionViewHolder2(
                inflatedView,
                listener
            )
        } else {
            val inflatedView = ViewUtils.createThemedInflater(parent.context)
                ?.inflate(R.layout.row_profile_header_2, parent, false)
                ?: View(parent.context)
            return ProfileViewHolder(inflatedView)
        }

    }
}
