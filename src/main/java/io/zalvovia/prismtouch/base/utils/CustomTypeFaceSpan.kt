/*
 * Text span that sets one given Typeface on the paint both when drawing and when measuring text.
 */
package io.zalvovia.prismtouch.base.utils

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.TypefaceSpan

class CustomTypeFaceSpan(private val typeface: Typeface) : TypefaceSpan("") {
  override fun updateDrawState(ds: TextPaint) {
    applyTypeface(ds, typeface)
  }

  /**
   * Measuring uses the same typeface, so the laid-out width matches the drawn glyphs.
   */
  override fun updateMeasureState(paint: TextPaint) {
    applyTypeface(paint, typeface)
  }

  private fun applyTypeface(paint: Paint, tf: Typeface) {
    paint.typeface = tf
  }
}
