/*
 * Shows a chart marker popup with the name and units sold of the tapped product. It maps the chart
 * entry back to the product list and places the popup above the point.
 */
package io.zalvovia.prismtouch.valvonex.view

import android.content.Context
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import app.ui.binding.LightTextBinding2
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.valvonex.model.ProductData

class ProductTopMarkerView(val products: List<ProductData>, context: Context, layoutResource: Int) : MarkerView(context, layoutResource) {
    // The first item gets the popup shifted fully to the left, the others are centered
    private fun setPopupPosition(index: Int) {
        // With width 200 and height 40, product 0 gets offset (-200, -80) and the others (-100,
        // -80), so the popup sits twice its height above the point.
        offset = if (index == 0)
            MPPointF(-width.toFloat(), -height.toFloat() * 2)
        else
            MPPointF(-(width/2).toFloat(), -height.toFloat() * 2)
    }

    fun getProduct(index: Int): ProductData {
        return products[index]
    }

    override fun refreshContent(e: Entry?, highlight: Highlight?) {
        // A null entry falls back to x 0.
        val clickedProductIndex = e?.x?.toInt() ?: 0
        // Chart entries are in reverse order of the product list
        val actualIndex = products.size - clickedProductIndex - 1
        val userClickedProduct = getProduct(actualIndex)

        val binding = LightTextBinding2.bind(getChildAt(0))
        binding.messageText.text = context.getString(R.string.store_stats_top_product_popup,
                userClickedProduct.name, userClickedProduct.sold.toString())

        super.refreshContent(e, highlight)

        setPopupPosition(actualIndex)
    }
}
