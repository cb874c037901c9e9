/*
 * Shows a terms entry's title in a RecyclerView row and reports clicks to a callback as the row's
 * adapter position.
 */
package app.bankaccount.navigation

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.IconTitleBinding

class TermsViewHolder(itemView: View, clickListener: (Int) -> Unit) : RecyclerView.ViewHolder(itemView) {

    private val binding = IconTitleBinding.bind(itemView)

    fun bindTerms(tncViewEntity: TermsConditionsViewEntity) {
        binding.titleText.text = tncViewEntity.title
    }
    init {
        itemView.setOnClickListener {
            handleItemClick(clickListener, it)
        }
    }

    private fun handleItemClick(clickListener: (Int) -> Unit, view: View) {
        // Clicks on a row with no position (NO_POSITION) are dropped and never passed to the
        // listener.
        if (bindingAdapterPosition != RecyclerView.NO_POSITION) clickListener.invoke(bindingAdapterPosition)
    }
}
