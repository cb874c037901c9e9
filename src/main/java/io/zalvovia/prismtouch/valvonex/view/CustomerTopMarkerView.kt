/*
 * Marker popup for a customer chart. refreshContent turns the highlighted entry's x into an index
 * counted from the end of customerChartList and writes that customer's name and count into the
 * first child. It then lets the base class refresh and places the popup last, because MarkerView's
 * refresh measures the view and so updates width and height.
 */
package io.zalvovia.prismtouch.valvonex.view

import android.content.Context
import app.ui.binding.LightTextBinding2
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.valvonex.model.CustomerData

class CustomerTopMarkerView(
  val customerChartList: List<CustomerData>,
  context: Context,
  layoutResource: Int
) :
    MarkerView(context, layoutResource) {

  private fun setPopupPosition(position: Int) {
    // The popup sits two of its own heights above the point. At index 0 it is shifted a full width
    // left; at any other index it is centred.
    offset = if (position == 0) MPPointF((-width).toFloat(), -height * 2f) else MPPointF(
        (-width / 2).toFloat(), -height * 2f
    )
  }

  fun customerAt(index: Int): CustomerData = customerChartList[index]

  override fun refreshContent(e: Entry?, highlight: Highlight?) {
    val index = e?.x?.toInt() ?: 0
    // With 5 customers, x = 0 gives index 4 and x = 4 gives index 0. An x outside 0..4 fails in
    // customerAt.
    val position = customerChartList.size - index - 1
    val product = customerAt(position)
    LightTextBinding2.bind(getChildAt(0)).messageText.text =
        context.getString(R.string.message_format_top_customer, product.name, product.count)
    super.refreshContent(e, highlight)
    setPopupPosition(position)
  }
}
