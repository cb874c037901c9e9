package app.extensions

import android.graphics.drawable.Drawable
import android.view.View

/**
 * Inside, this call resolves to View's own member of the same name, since Kotlin prefers members
 * over extensions.
 */
fun View.setBackgroundDrawable(value: Drawable?) {
    setBackgroundDrawable(value)
}

/**
 * Tints the view's current background with a single color.
 */
fun View.setBackgroundTint(color: Int) {
    backgroundTintList = android.content.res.ColorStateList.valueOf(color)
}
