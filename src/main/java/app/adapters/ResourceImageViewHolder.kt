/*
 * Holds one drawable resource in a RecyclerView and loads it with Glide into either the pair
 * layout or the card layout. Card styling is applied once, in init, and only when a corner radius
 * is given.
 */
package app.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ImageCardBinding
import app.ui.binding.ImagePairBinding
import com.bumptech.glide.Glide

class ResourceImageViewHolder(
    view: View,
    corner: Float?,
    elevation: Float?
) :
    RecyclerView.ViewHolder(view) {

    init {
        view.applyCardStyle(corner, elevation)
    }

    /**
     * Requires the pair layout, because the image goes into iconSecond.
     */
    fun bindImage(resId: Int) {
        val binding = ImagePairBinding.bind(itemView)
        Glide.with(itemView)
            .load(resId)
            .into(binding.iconSecond)
    }

    /**
     * Requires the card layout, because the image goes into its image view.
     */
    fun bindCardImage(resId: Int) {
        val binding = ImageCardBinding.bind(itemView)
        Glide.with(itemView)
            .load(resId)
            .into(binding.image)
    }

    /**
     * Sets the card's radius and its View elevation, with a null elevation treated as 0f. A null
     * corner leaves the view unstyled.
     */
    fun View.applyCardStyle(corner: Float?, elevation: Float?) {
        if (corner != null) {
            val innerBinding = ImageCardBinding.bind(this)
            innerBinding.cardRoot.radius = corner
            innerBinding.cardRoot.elevation = elevation ?: 0f
        }
    }
}
