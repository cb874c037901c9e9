/*
 * Binds one key notification card. The image URL is loaded with Glide into the start image, and
 * the end image shows only when the entry is opened. Clicks report the holder's adapter position
 * to the callback given at construction.
 */
package app.dashboard4

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import app.ui.binding.CardLayoutBinding
import io.zalvovia.prismtouch.base.view.gone
import io.zalvovia.prismtouch.base.view.visible
import io.zalvovia.prismtouch.keyboard.prismtouch.model.KeyNotificationContentViewEntity

class KeyNotificationViewHolder(view: View, onItemClicked: (Int) -> Unit) :
    RecyclerView.ViewHolder(view) {

    private val binding: CardLayoutBinding =
        CardLayoutBinding.bind(view)

    init {
        binding.cardView.setOnClickListener {
            // The position can be NO_POSITION, for example after the item is removed but before
            // the next layout, so such clicks are dropped rather than passed on.
            if (absoluteAdapterPosition != RecyclerView.NO_POSITION) {
                onItemClicked(absoluteAdapterPosition)
            }
        }
    }

    fun bind(entity: KeyNotificationContentViewEntity) {
        loadImage(entity.imageUrl)
        showOpenedIndicator(entity.opened)
    }

    private fun loadImage(url: String) {
        Glide.with(itemView).load(
            url
        ).centerCrop().into(
            binding.imageStart
        )
    }

    private fun showOpenedIndicator(opened: Boolean) {
        if (opened) {
            binding.imageEnd.visible()
        } else {
            binding.imageEnd.gone()
        }
    }
}
