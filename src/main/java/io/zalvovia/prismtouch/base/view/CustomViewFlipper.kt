/*
 * A ViewFlipper that survives an IllegalArgumentException thrown while it detaches from the
 * window.
 */
package io.zalvovia.prismtouch.base.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ViewFlipper

open class CustomViewFlipper : ViewFlipper {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attr: AttributeSet?) : super(context, attr)

    override fun onDetachedFromWindow() {
        try {
            super.onDetachedFromWindow()
        } catch (e: IllegalArgumentException) {
            // Stops the flipping anyway, because super's detach threw before it completed.
            stopFlipping()
        }
    }

}
