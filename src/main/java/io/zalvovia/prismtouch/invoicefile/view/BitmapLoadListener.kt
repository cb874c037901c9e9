/*
 * Glide listener that removes the tint from the store image once a bitmap is ready. It never
 * consumes an event, so Glide's default handling still runs on both success and failure.
 */
package io.zalvovia.prismtouch.invoicefile.view

import android.graphics.Bitmap
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class BitmapLoadListener(
    private val imvStore: AppCompatImageView
) : RequestListener<Bitmap> {

    override fun onResourceReady(resource: Bitmap, model: Any, target: Target<Bitmap>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        // Removes the tint set on the placeholder. Returning false lets Glide still deliver the
        // bitmap.
        imvStore.clearColorFilter()
        return false
    }

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>, isFirstResource: Boolean): Boolean {
        // The placeholder and its tint are left as they are.
        return false
    }

}
