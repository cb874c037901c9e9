/*
 * Shows a list of balance detail entries in a RecyclerView, one dual-text row per entry.
 * getItemViewType gives the last-item type only to the final index, onCreateViewHolder turns that
 * type into a flag on the holder, and the holder reads the flag when it binds. The adapter takes
 * the list once in the constructor and does not change it.
 */
package midtrans.activation.ui

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.view.ViewUtils

class BalanceDetailAdapter(
    private val balanceDetails: List<BalanceDetailViewEntity>
) : RecyclerView.Adapter<BalanceDetailViewHolder>() {

    override fun onBindViewHolder(
        holder: BalanceDetailViewHolder,
        position: Int
    ) {
        // Returns without binding when given RecyclerView.NO_POSITION (-1), because the list
        // lookup below would throw for that index.
        if (position == RecyclerView.NO_POSITION) {
            return
        }

        val item = balanceDetails[position]
        holder.bind(item)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BalanceDetailViewHolder = ViewUtils.createThemedInflater(parent.context)!!.inflate(R.layout.dual_text, parent, false).let {
        when (viewType) {
            VIEW_TYPE_ITEM_LAST -> BalanceDetailViewHolder(it, true)
            else -> BalanceDetailViewHolder(it, false)
        }
    }

    override fun getItemCount(): Int {
        return balanceDetails.size
    }

    override fun getItemViewType(position: Int): Int {
        return when (position) {
            // With three entries lastIndex is 2, so only position 2 gets VIEW_TYPE_ITEM_LAST; an
            // empty list has lastIndex -1, which matches no position.
            balanceDetails.lastIndex -> VIEW_TYPE_ITEM_LAST
            else -> VIEW_TYPE_ITEM
        }
    }

    companion object {
        private const val VIEW_TYPE_ITEM = 0
        private const val VIEW_TYPE_ITEM_LAST = 1
    }

}
