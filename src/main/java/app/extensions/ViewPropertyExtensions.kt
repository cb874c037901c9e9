/*
 * Thin extension wrappers; Kotlin prefers member functions over extensions, so each body's call
 * resolves to the platform member setter.
 */
package app.extensions

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes

fun View.setBackgroundColor(color: Int) {
    setBackgroundColor(color)
}

fun TextView.setHintTextColor(color: Int) {
    setHintTextColor(color)
}

fun ImageView.setImageResource(@DrawableRes resId: Int) {
    setImageResource(resId)
}

fun TextView.setLines(lines: Int) {
    setLines(lines)
}

fun TextView.setSingleLine(singleLine: Boolean) {
    setSingleLine(singleLine)
}

fun TextView.setTextColor(color: Int) {
    setTextColor(color)
}

/**
 * A separate name that forwards to TextView.setTextColor.
 */
fun TextView.applyTextColor(color: Int) {
    setTextColor(color)
}
