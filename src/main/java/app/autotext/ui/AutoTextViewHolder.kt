/*
 * Row holder whose click and long-click handlers take the AutoText at the holder's current adapter
 * position in the shared autoTexts list and pass it to the matching callback. The adapter fills
 * the label and value texts through bindFullText and bindPrefix.
 */
package app.autotext.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.PriceTagBinding
import io.zalvovia.prismtouch.settings.autotext.model.AutoText

class AutoTextViewHolder
    (
        itemView: View,
        private val autoTexts: List<AutoText>,
        private val clickListener: (AutoText) -> Unit,
        private val longClickListener: (AutoText) -> Unit
) : RecyclerView.ViewHolder(itemView) {
    private val binding = PriceTagBinding.bind(itemView)

    init {
        binding.contentFrame.setOnClickListener {
            // The position is NO_POSITION while the row is being removed or is not yet laid out,
            // and indexing the list with it would throw.
            if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                clickListener(autoTexts[bindingAdapterPosition])
            }
        }

        binding.contentFrame.setOnLongClickListener {
            if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                longClickListener(autoTexts[bindingAdapterPosition])
            }
            // Returning true consumes the long press, so the plain click handler does not also
            // fire.
            return@setOnLongClickListener true;
        }
    }

    fun bindFullText(autoText: AutoText) {
        binding.labelText.text = autoText.fullText
    }

    fun bindPrefix(autoText: AutoText) {
        binding.valueText.text = autoText.prefix
    }
}
