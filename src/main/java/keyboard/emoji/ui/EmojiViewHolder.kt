/*
 * Binds one emoji as text in a list cell and reports clicks through onEmojiSelected. The emoji is
 * looked up in the shared list by the holder's current adapter position, not kept from bind.
 */
package keyboard.emoji.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.EmojiTextItemBinding
import io.zalvovia.prismtouch.base.view.hide
import io.zalvovia.prismtouch.base.view.show
import io.zalvovia.prismtouch.keyboard.emoji.model.Emoji

class EmojiViewHolder(
    itemView: View,
    val emojis: List<Emoji>,
    val onEmojiSelected: (Emoji) -> Unit
): RecyclerView.ViewHolder(itemView) {

    val binding = EmojiTextItemBinding.bind(itemView)

    init {
        itemView.setOnClickListener(::onItemClick)
    }

    private fun onItemClick(view: View) {
        val position = bindingAdapterPosition
        // Ignores clicks while the holder has no adapter position, such as after its item was
        // removed.
        if (position == RecyclerView.NO_POSITION) return

        val emoji = emojis[position]
        onEmojiSelected(emoji)
    }

    fun bind(emojicon: Emoji) {
        binding.iconImage.hide()
        binding.emojiText.show()
        binding.emojiText.text = emojicon.emojiUnicode
    }
}
