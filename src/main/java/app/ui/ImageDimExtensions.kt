/*
 * Dims an image to 40% opacity or restores it to fully opaque.
 */
package app.ui

import android.widget.ImageView

fun ImageView.setDimmed() {
    this.alpha = 0.4f
}

fun ImageView.clearDimmed() {
    this.alpha = 1.0f
}
