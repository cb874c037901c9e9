/*
 * Same avatar binding as ContactViewHolder but through ImageLayoutBinding's imageView; Glide loads
 * a fixed drawable with the application context and skips the disk cache.
 */
package app.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ImageLayoutBinding
import com.bumptech.glide.Glide
import io.zalvovia.prismtouch.R
import com.bumptech.glide.load.engine.DiskCacheStrategy

class ProfileViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val binding = ImageLayoutBinding.bind(itemView)

    fun bindAvatar() {
        Glide.with(itemView.context.applicationContext)
            .load(R.drawable.avatar_thumb)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .into(binding.imageView)
    }
}
