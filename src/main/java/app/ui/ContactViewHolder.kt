/*
 * Row holder that binds a fixed avatar drawable into its image view through Glide, using the
 * application context and no disk cache.
 */
package app.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ImageBinding
import com.bumptech.glide.Glide
import io.zalvovia.prismtouch.R
import com.bumptech.glide.load.engine.DiskCacheStrategy

class ContactViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val binding = ImageBinding.bind(itemView)

    fun bindAvatar() {
        Glide.with(itemView.context.applicationContext)
            .load(R.drawable.avatar_thumb)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .into(binding.image)
    }
}
