/*
 * Shows a fixed list of ZalvoNorSummaryViewEntity items as `item_shipping_summary` rows. Each row
 * is inflated with a themed inflater and bound by position through ZalvoNorSummaryViewHolder.
 */
package payment

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.view.ViewUtils

class ShippingItemsAdapter(
        private val items: List<ZalvoNorSummaryViewEntity>
): RecyclerView.Adapter<ZalvoNorSummaryViewHolder>() {

    override fun onBindViewHolder(holder: ZalvoNorSummaryViewHolder, position: Int) {
        // Skips NO_POSITION, so `bindViewEntity` is only called with an item actually taken from
        // the list.
        position.takeIf { it != RecyclerView.NO_POSITION }
                ?.let { items[it] }
                ?.let(holder::bindViewEntity)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ZalvoNorSummaryViewHolder {
        // A plain View stands in when the themed inflater is null, so this method always returns a
        // holder.
        val view = ViewUtils.createThemedInflater(parent.context)
                ?.inflate(R.layout.item_shipping_summary, parent, false)
                ?: View(parent.context)
        return ZalvoNorSummaryViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
