/*
 * Inflates a layout with no parent and lets the caller bind it. It then measures the view at an
 * exact width with unlimited height and lays it out at the origin.
 */
package app.util

import android.view.LayoutInflater
import android.view.View

fun LayoutInflater.inflateAndMeasure(layoutId: Int, width: Int, bind: View.() -> Unit): View {
    val view = this.inflate(layoutId, null)
    // Binding runs before measuring, so the measured height reflects the bound content.
    view.bind()
    view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
    view.layout(0, 0, view.measuredWidth, view.measuredHeight)
    return view
}
