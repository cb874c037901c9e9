/*
 * Holds one text row whose binding is created once per holder. A click on the row reports its
 * current adapter position to the given callback.
 */
package app.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.TextBinding

class TextItemViewHolder(
    itemView: View,
    onClickListener: (Int) -> Unit
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Bound once here and reused for every setText call, instead of looking the view up on each
     * bind.
     */
    private val binding = TextBinding.bind(itemView)

    init {
        // bindingAdapterPosition is read at click time. It is RecyclerView.NO_POSITION (-1) if the
        // item was removed and the layout has not yet been redone.
        itemView.setOnClickListener { _ -> onClickListener(this@TextItemViewHolder.bindingAdapterPosition) }
    }

    fun setText(text: String) {
        binding.root.text = text
    }
}
