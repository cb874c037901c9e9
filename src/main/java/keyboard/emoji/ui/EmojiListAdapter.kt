/*
 * Shows emojis in a RecyclerView and reports which one was tapped. setEmojis replaces the contents
 * in place. onCreateViewHolder sizes each cell from the parent's current size. Every
 * EmojiViewHolder receives this adapter's own emojis list, so a click resolves its emoji by
 * adapter position against the same data the adapter binds.
 */
package keyboard.emoji.ui

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.keyboard.emoji.model.Emoji

class EmojiListAdapter(
    val onEmojiSelected: (Emoji) -> Unit
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Mutated only through clear and addAll, because each view holder reads this same list object
     * when clicked.
     */
    val emojis: MutableList<Emoji> = mutableListOf()

    @SuppressLint("NotifyDataSetChanged")
    fun setEmojis(emojis: List<Emoji>) {
        this.emojis.clear()
        this.emojis.addAll(emojis)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return emojis.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (position == RecyclerView.NO_POSITION) return

        when (holder) {
            is EmojiViewHolder -> {
                val emoji = emojis[position]
                holder.bind(emoji)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Falls back to an empty view when no inflater is available
        val view = ViewUtils.createThemedInflater(parent.context)
            ?.inflate(R.layout.emoji_text_item, parent, false)
            ?: View(parent.context)
        // The cell is at least a quarter of the parent's height and an eighth of its width; for
        // example, an 800-wide, 400-tall parent gives a 100 by 100 minimum.
        view.minimumHeight = parent.height / 4
        view.minimumWidth = parent.width / 8
        return EmojiViewHolder(view, emojis, onEmojiSelected)
    }
}
