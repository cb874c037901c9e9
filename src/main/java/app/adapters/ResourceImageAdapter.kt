/*
 * Shows a list of drawable resource ids in a RecyclerView through ResourceImageViewHolder. Whether
 * cornerRadius is null decides everything: the layout inflated, whether the holder applies card
 * styling, and which bind method loads the image. Keeping the same test in onCreateViewHolder and
 * onBindViewHolder keeps layout and binding in step.
 */
package app.adapters

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.view.ViewUtils

class ResourceImageAdapter(
    private val resourceIds: List<Int>,
    private val cornerRadius: Float? = null,
    private val elevation: Float? = null
) : RecyclerView.Adapter<ResourceImageViewHolder>() {

    /**
     * A null cornerRadius selects the pair layout, and any value selects the card layout. If the
     * themed inflater is null, a bare View is used instead.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ResourceImageViewHolder {
        val layoutId = if (cornerRadius == null) {
            R.layout.image_pair_binding
        } else {
            R.layout.image_card_binding
        }
        val view = ViewUtils.createThemedInflater(parent.context)
            ?.inflate(layoutId, parent, false) ?: View(parent.context)

        return ResourceImageViewHolder(
            view,
            cornerRadius,
            elevation
        )
    }

    override fun onBindViewHolder(holder: ResourceImageViewHolder, position: Int) {
        // Guards against binding when RecyclerView reports no position. Any other position indexes
        // resourceIds directly.
        if (position == RecyclerView.NO_POSITION) return
        val resId = resourceIds[position]
        // This must choose the same layout branch as onCreateViewHolder, because each bind method
        // looks up views that exist only in its own layout.
        if (cornerRadius == null) {
            holder.bindImage(resId)
        } else {
            holder.bindCardImage(resId)
        }
    }

    /**
     * Throws IndexOutOfBoundsException when currentItem is outside 0 until resourceIds.size.
     */
    fun getResourceId(currentItem: Int): Int {
        return resourceIds[currentItem]
    }

    override fun getItemCount(): Int = resourceIds.size
}
