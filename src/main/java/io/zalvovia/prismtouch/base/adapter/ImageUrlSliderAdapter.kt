/*
 * Shows a fixed list of image entities in a RecyclerView. A non-null cornerRadius switches both
 * the inflated item layout and the bind call to the card variant. Clicks turn the Int the holder
 * reports back into an entity from images.
 */
package io.zalvovia.prismtouch.base.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.model.ImageViewEntity
import io.zalvovia.prismtouch.base.view.ViewUtils
import app.adapters.ImageViewHolder

class ImageUrlSliderAdapter(
    private val images : List<ImageViewEntity>,
    private val cornerRadius : Float? = null,
    private val elevation : Float? = null,
    private val clickListener: ((imageViewEntity: ImageViewEntity) -> Unit)? = null
) : RecyclerView.Adapter<ImageViewHolder>() {

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        // Skipping NO_POSITION keeps images from being indexed with -1.
        if (position == RecyclerView.NO_POSITION) return
        val entity = images[position]

        if(cornerRadius == null)
            holder.bindImage(entity)
        else
            holder.bindCardImage(entity)
    }

    override fun getItemCount(): Int = images.size

    /**
     * If the themed inflater is null, a bare View becomes the item view, so the holder gets no
     * inflated layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder =
        ImageViewHolder(
            ViewUtils.createThemedInflater(parent.context)?.inflate(
                if(cornerRadius == null) R.layout.layout_infinite_url_slider_item
                else R.layout.layout_infinite_url_radius_slider_item, parent, false,
            ) ?: View(parent.context),
            cornerRadius,
            elevation,
            { clickListener?.invoke(images[it]) }
        )
}
