/*
 * Binds a notification content item shown as a half-width image. It works like the full-image
 * holder but uses the two-image layout: uhImageView holds the loaded picture and vhImageView
 * serves as the unopened marker. A click forwards the absolute adapter position, and
 * updateIndicator refreshes only the marker.
 */
package app.notification.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.TwoImageBinding
import com.bumptech.glide.Glide
import io.zalvovia.prismtouch.base.view.makeGone
import io.zalvovia.prismtouch.base.view.makeVisible
import io.zalvovia.prismtouch.keyboard.prismtouch.model.KeyNotificationContentViewEntity

class KeyNotificationHalfImageViewHolder(view: View, clickListener: (Int) -> Unit) :
    RecyclerView.ViewHolder(view),
    NotificationContentBinder {
    val binding = TwoImageBinding.bind(view)

    init {
        itemView.setOnClickListener { onItemClick(clickListener, this, it) }
    }

    private fun onItemClick(
        clickListener: (Int) -> Unit,
        holder: KeyNotificationHalfImageViewHolder,
        view: View
    ) {
        // The position may be NO_POSITION (-1) during removal and reaches the listener unchanged.
        clickListener.invoke(holder.absoluteAdapterPosition)
    }

    override fun bind(keyNotificationContentViewEntity: KeyNotificationContentViewEntity) {
        Glide.with(itemView)
            .load(keyNotificationContentViewEntity.imageUrl)
            .thumbnail(Glide.with(itemView).load(2131886611))
            .dontAnimate()
            .into(binding.uhImageView)
        updateIndicator(keyNotificationContentViewEntity)
    }

    fun updateIndicator(keyNotificationContentViewEntity: KeyNotificationContentViewEntity) {
        // Visibility is set in both branches because holders are reused between items.
        if (keyNotificationContentViewEntity.opened) {
            binding.vhImageView.makeGone()
        } else {
            binding.vhImageView.makeVisible()
        }
    }
}
