/*
 * Binds one notification content item shown as a single full image, with a second view that marks
 * the item as not yet opened. A click reports the holder's absolute adapter position to the
 * listener, so the caller looks up the item itself. bind loads imageUrl with Glide, using a
 * resource thumbnail and no animation, then refreshes the marker. updateIndicator can also be
 * called on its own to change only the opened state.
 */
package app.notification.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ImagePairBinding
import com.bumptech.glide.Glide
import io.zalvovia.prismtouch.base.view.makeGone
import io.zalvovia.prismtouch.base.view.makeVisible
import io.zalvovia.prismtouch.keyboard.prismtouch.model.KeyNotificationContentViewEntity

class KeyNotificationFullImageViewHolder(view: View, clickListener: (Int) -> Unit) :
    RecyclerView.ViewHolder(view),
    NotificationContentBinder {
    val binding = ImagePairBinding.bind(view)

    init {
        itemView.setOnClickListener { onItemClick(clickListener, this, it) }
    }

    private fun onItemClick(
        clickListener: (Int) -> Unit,
        holder: KeyNotificationFullImageViewHolder,
        view: View
    ) {
        // While the holder is being removed this position can be RecyclerView.NO_POSITION (-1),
        // and it is passed on as is.
        clickListener.invoke(holder.absoluteAdapterPosition)
    }

    override fun bind(keyNotificationContentViewEntity: KeyNotificationContentViewEntity) {
        Glide.with(itemView)
            .load(keyNotificationContentViewEntity.imageUrl)
            .thumbnail(Glide.with(itemView).load(2131886611))
            .dontAnimate()
            .into(binding.iconFirst)
        updateIndicator(keyNotificationContentViewEntity)
    }

    fun updateIndicator(keyNotificationContentViewEntity: KeyNotificationContentViewEntity) {
        // Both branches set visibility, so a recycled holder never keeps the previous item's
        // marker state.
        if (keyNotificationContentViewEntity.opened) {
            binding.iconSecond.makeGone()
        } else {
            binding.iconSecond.makeVisible()
        }
    }
}
