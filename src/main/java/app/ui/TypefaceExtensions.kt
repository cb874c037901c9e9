/*
 * Applies fonts loaded from assets at paths held in string resources; each call creates a new
 * Typeface.
 */
package app.ui

import android.graphics.Typeface
import android.widget.TextView
import io.zalvovia.prismtouch.R

fun TextView.setPrimaryFont() {
    this.typeface =
        Typeface.createFromAsset(context.assets, context.getString(R.string.font_primary))
}

fun TextView.setSecondaryFont() {
    this.typeface =
        Typeface.createFromAsset(context.assets, context.getString(R.string.font_secondary))
}
