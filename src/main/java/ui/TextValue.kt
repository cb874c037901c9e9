package ui

import android.widget.TextView

/**
 * The view's current text as a String; empty text gives "".
 */
fun TextView.textValue(): String = text.toString()
