package io.zalvovia.prismtouch.base.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * The image view the layouts use for icons and pictures: it adjusts its bounds to keep the
 * drawable's aspect ratio.
 */
class AspectRatioImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    init {
        adjustViewBounds = true
    }
}
