/*
 * Feeds key notification entries into a RecyclerView, inflating item_key_notification rows and
 * passing a clicked row's entry to the onItemClicked callback given to the constructor.
 */
package io.zalvovia.prismtouch.dashboard.v2.presentation

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import app.dashboard4.KeyNotificationDiffCallback
import app.dashboard4.KeyNotificationViewHolder

import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.keyboard.prismtouch.model.KeyNotificationContentViewEntity

class PromoAdapter(private val onItemClicked:(KeyNotificationContentViewEntity) -> Unit) : ListAdapter<KeyNotificationContentViewEntity, RecyclerView.ViewHolder>(KeyNotificationDiffCallback()) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // NO_POSITION returns before getItem is called, and a holder that is not a
        // KeyNotificationViewHolder gets no data.
        val item = if (position != RecyclerView.NO_POSITION) getItem(position) else return
        if (holder is KeyNotificationViewHolder) {
            holder.bind(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_key_notification,parent,false)
        // The lambda looks up the entry with getItem when the row is clicked, not when the holder
        // is created.
        return KeyNotificationViewHolder(itemView){onItemClicked(getItem(it))}
    }
}
