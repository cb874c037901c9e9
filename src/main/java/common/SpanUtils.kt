/*
 * Wraps plain strings as Spannable text; applyColor also lays one ForegroundColorSpan from index 0
 * to the string's length, so every character shows the given colour int.
 */
package common

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan

object SpanUtils {

    fun toSpannable(context: Context, text: String): Spannable = SpannableString(text)

    /** The whole text in one colour. */
    fun applyColor(context: Context, text: String, color: Int): Spannable =
        SpannableString(text).apply {
            setSpan(ForegroundColorSpan(color), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
}
