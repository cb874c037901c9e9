/*
 * Holds one image item in a RecyclerView and loads that item's URL with Glide, either into a plain
 * image pair layout or into a card layout. The init block styles the card and attaches the click
 * callback once, when the holder is created. Binding a new item afterwards only changes which
 * image is loaded.
 */
package app.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ImageCardBinding
import app.ui.binding.ImagePairBinding
import com.bumptech.glide.Glide
import io.zalvovia.prismtouch.base.model.ImageViewEntity

class ImageViewHolder(
    view: View,
    cornerRadius: Float?,
    elevation: Float?,
    clickListener: ((Int) -> Unit)?
) : RecyclerView.ViewHolder(view) {

    /**
     * This runs once per holder, so the card radius, the elevation and the click listener carry
     * over to every item bound later.
     */
    init {
        view.applyCardStyle(cornerRadius, elevation)
        view.setClickListener(clickListener)
    }

    /**
     * Requires the item view to be the pair layout, because ImagePairBinding.bind looks up
     * iconSecond in it.
     */
    fun bindImage(imageViewEntity: ImageViewEntity) {
        val binding = ImagePairBinding.bind(itemView)
        Glide.with(itemView)
            .load(imageViewEntity.imageUrl)
            .into(binding.iconSecond)
    }


    /**
     * Requires the item view to be the card layout, because the image is loaded into its image
     * view.
     */
    fun bindCardImage(imageViewEntity: ImageViewEntity) {
        val binding = ImageCardBinding.bind(itemView)
        Glide.with(itemView)
            .load(imageViewEntity.imageUrl)
            .into(binding.image)
    }

    /**
     * The position is read when the click happens, not when the listener is set, so the callback
     * gets the current position even after the list has shifted. Binding the card views requires
     * the card layout to be present.
     */
    fun View.setClickListener(clickListener: ((Int) -> Unit)?) {
        clickListener?.let {
            val binding = ImageCardBinding.bind(this)
            binding.cardRoot.setOnClickListener({ v -> it.invoke(absoluteAdapterPosition) })
        }
    }

    /**
     * With a null corner the view is left as it is. With a corner, a null elevation becomes 0f.
     * For example, corner 8f with no elevation gives radius 8f and cardElevation 0f.
     */
    fun View.applyCardStyle(corner: Float?, elevation: Float?) {
        if (corner != null) {
            val innerBinding = ImageCardBinding.bind(this)
            innerBinding.cardRoot.radius = corner
            innerBinding.cardRoot.cardElevation = elevation ?: 0f
        }
    }
}
