package io.zalvovia.prismtouch.base.view

import android.content.Context
import android.util.AttributeSet

/**
 * The loading placeholder that the screens' layouts name: a HighlightView, whose moving band
 * runs over the placeholder shapes while the data loads.
 */
class ShimmerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : HighlightView(context, attrs)
