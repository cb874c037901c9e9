/*
 * Shows wallet history in a RecyclerView, with loading placeholders mixed into the same list as
 * real entries. Each entry's isLoading flag picks its view type: real entries bind through
 * WalletHistoryViewHolder, and placeholders inflate a shimmer layout into ProfileViewHolder. For
 * paging, addLoadMore appends a placeholder, hideLoadMore clears placeholders, and appendItems
 * adds the next page. Calling appendItems without hideLoadMore first leaves the placeholder above
 * the new items.
 */
package io.zalvovia.prismtouch.settings.payment.midtrans.activation.presentation

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.view.ViewUtils
import app.ui.ProfileViewHolder
import midtrans.activation.ui.WalletHistoryViewEntity
import midtrans.activation.ui.WalletHistoryViewHolder

class WalletHistoryAdapter(walletHistory: MutableList<WalletHistoryViewEntity>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Keeps the constructor's list object itself, so the adapter and the caller share one mutable
     * list.
     */
    private val items: MutableList<WalletHistoryViewEntity> = walletHistory

    companion object {
        internal const val VIEW_TYPE_CONTENT = 1
        internal const val VIEW_TYPE_LOADING = 0
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        // Example: items [entry, entry, loading] give types 1, 1, 0 for positions 0 to 2.
        return when (items[position].isLoading) {
            false -> VIEW_TYPE_CONTENT
            else -> VIEW_TYPE_LOADING
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun appendItems(walletHistory: List<WalletHistoryViewEntity>) {
        items.addAll(walletHistory)
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun hideLoadMore() {
        // Removes every placeholder, so repeated addLoadMore calls are all undone at once.
        items.removeAll { item -> item.isLoading }
        notifyDataSetChanged()
    }

    fun addLoadMore() {
        items.add(WalletHistoryViewEntity.loadingEntity)
        // After the add, lastIndex equals size - 1, which is the new placeholder's position.
        notifyItemInserted(items.lastIndex)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (position != RecyclerView.NO_POSITION)
            when (holder) {
                is WalletHistoryViewHolder -> holder.bind(walletHistory = items[position])
                is ProfileViewHolder -> holder.bindAvatar()
            }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any viewType other than VIEW_TYPE_CONTENT gets the shimmer row. If the themed inflater
        // is null, a blank View keeps the holder non-null.
        return if (viewType == VIEW_TYPE_CONTENT)
            WalletHistoryViewHolder(
                view = ViewUtils.createThemedInflater(parent.context)?.inflate(
                    R.layout.item_wallet_history,
                    parent,
                    /*attachToRoot = */false
                ) ?: View(parent.context)
            )
        else ProfileViewHolder(
            itemView = ViewUtils.createThemedInflater(parent.context)?.inflate(
                R.layout.chat_item_shimmer,
                parent,
                /*attachToRoot = */false
            ) ?: View(parent.context)
        )
    }

    /**
     * Searches from the end and skips placeholders. Returns null when the list is empty or holds
     * only placeholders.
     */
    fun findLastContentItem(): WalletHistoryViewEntity? =
        items.findLast { !it.isLoading }
}
