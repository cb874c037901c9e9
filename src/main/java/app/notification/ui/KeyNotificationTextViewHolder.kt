/*
 * Binds a notification content item shown as a text row with two lines and an icon that marks
 * unopened items. A click forwards the absolute adapter position to the listener. bind sets both
 * texts and then the marker; updateIndicator can be called alone after the opened state changes.
 */
package app.notification.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ChannelRowBinding
import io.zalvovia.prismtouch.base.view.makeGone
import io.zalvovia.prismtouch.base.view.makeVisible
import io.zalvovia.prismtouch.keyboard.prismtouch.model.KeyNotificationContentViewEntity

class KeyNotificationTextViewHolder(view: View, clickListener: (Int) -> Unit) :
    RecyclerView.ViewHolder(view),
    NotificationContentBinder {
    val binding = ChannelRowBinding.bind(view)

    init {
        itemView.setOnClickListener { onItemClick(clickListener, this, it) }
    }

    private fun onItemClick(
        clickListener: (Int) -> Unit,
        holder: KeyNotificationTextViewHolder,
        view: View
    ) {
        clickListener.invoke(holder.absoluteAdapterPosition)
    }

    override fun bind(keyNotificationContentViewEntity: KeyNotificationContentViewEntity) {
        // The entity's title goes into subtitleText and its subtitle into titleText.
        binding.subtitleText.text = keyNotificationContentViewEntity.title
        binding.titleText.text = keyNotificationContentViewEntity.subtitle
        updateIndicator(keyNotificationContentViewEntity)
    }

    fun updateIndicator(keyNotificationContentViewEntity: KeyNotificationContentViewEntity) {
        // Both branches set visibility, so a reused row reflects only the current item.
        if (keyNotificationContentViewEntity.opened) {
            binding.iconImage.makeGone()
        } else {
            binding.iconImage.makeVisible()
        }
    }
}
