/*
 * Binds one tab in the notification tab strip, showing its title, its selection state and a marker
 * for unread content. A click sends the absolute adapter position to the listener.
 * updateTabIndicator is public so the marker can be refreshed without rebinding the whole tab.
 */
package app.notification.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SimpleTextBinding
import io.zalvovia.prismtouch.base.view.makeGone
import io.zalvovia.prismtouch.base.view.makeVisible
import io.zalvovia.prismtouch.keyboard.prismtouch.model.KeyNotificationViewEntity

class KeyNotificationTabViewHolder(itemView: View, private val clickListener: (Int) -> Unit) :
    RecyclerView.ViewHolder(itemView) {
    val binding = SimpleTextBinding.bind(itemView)

    init {
        itemView.setOnClickListener { onItemClick(this, it) }
    }

    private fun onItemClick(holder: KeyNotificationTabViewHolder, view: View) {
        clickListener.invoke(holder.absoluteAdapterPosition)
    }

    fun bind(keyNotificationViewEntity: KeyNotificationViewEntity) {
        binding.messageText.text = keyNotificationViewEntity.title
        // isSelected drives any selected-state drawables of the text view, and the alpha below
        // dims the tab as well.
        binding.messageText.isSelected = keyNotificationViewEntity.selected
        // A selected tab is drawn at full opacity and any other tab at half opacity.
        binding.messageText.alpha = if (keyNotificationViewEntity.selected) 1f else 0.5f
        updateTabIndicator(keyNotificationViewEntity)
    }

    fun updateTabIndicator(keyNotificationViewEntity: KeyNotificationViewEntity) {
        // The separator is hidden only when every content item of the tab is opened; any unopened
        // item keeps it visible.
        if (keyNotificationViewEntity.allContentsOpened) {
            binding.separator.makeGone()
        } else {
            binding.separator.makeVisible()
        }
    }
}
