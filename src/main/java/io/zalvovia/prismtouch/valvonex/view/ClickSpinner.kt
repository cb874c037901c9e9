/*
 * Both setSelection overloads check whether the requested position equals the current one before
 * handing off to the base spinner, which does not report an unchanged selection. When the
 * positions match, they call the listener themselves afterwards; a changed position is reported
 * only by the base spinner.
 */
package io.zalvovia.prismtouch.valvonex.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSpinner

/** Spinner that also notifies its listener when the current item is selected again. */
class ClickSpinner : AppCompatSpinner {

  public override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
  }

  override fun setSelection(position: Int, animate: Boolean) {
    // Read before calling super, because the base call may move selectedItemPosition to the new
    // value.
    val sameSelected = position == selectedItemPosition
    super.setSelection(position, animate)
    if (sameSelected) {
      onItemSelectedListener?.onItemSelected(this, selectedView, position, selectedItemId)
    }
  }

  override fun setSelection(position: Int) {
    val sameSelected = position == selectedItemPosition
    super.setSelection(position)
    if (sameSelected) {
      onItemSelectedListener?.onItemSelected(this, selectedView, position, selectedItemId)
    }
  }

  constructor(context: Context) : super(context)

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
      context,
      attrs,
      defStyleAttr
  )
}
