/*
 * A FrameLayout that inflates a list-footer layout into itself and, once inflation finishes, has
 * Glide load a raw loading resource into its icon image. The image load is skipped in the layout
 * editor.
 */
package io.zalvovia.prismtouch.base.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import app.ui.binding.ListFooterBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import io.zalvovia.prismtouch.R

class LoadingView : FrameLayout {

    private lateinit var binding: ListFooterBinding

    constructor(context: Context) : super(context) {
        inflateBinding()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflateBinding()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
            context,
            attrs,
            defStyleAttr
    ) {
        inflateBinding()
    }

    private fun inflateBinding() {
        // With a null themed inflater, the binding stays unset, and the image load in
        // onFinishInflate depends on it.
        ViewUtils.createThemedInflater(context)?.also {
            binding = ListFooterBinding.inflate(it, this)
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Loading waits for onFinishInflate so that the binding's image view already exists.
        loadBackgroundImage()
    }

    private fun loadBackgroundImage() {
        if (!isInEditMode) {
            // The application context means the request is not tied to any Activity's lifecycle.
            // Disk caching is turned off, so the raw resource is decoded from the APK on each
            // load.
            Glide.with(context.applicationContext)
                    .load(R.raw.key_notification_loading)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(binding.iconImage)
        }
    }
}
