/*
 * Builds one shipping row of an invoice at a fixed width. The layout is inflated and measured in
 * the constructor, and the shipping name and total are bound inside that call. The view getter
 * returns that same stored root.
 */
package io.zalvovia.prismtouch.invoicefile.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import io.zalvovia.prismtouch.R
import app.receipt.BillDetail
import app.util.inflateAndMeasure
import app.view.ViewProvider

class BillDetailShippingView(
    context: Context,
    data: BillDetail.Shipping,
    private val fixedWidth: Int
) : ViewProvider {

    private val rootView = LayoutInflater.from(context).let {
        // fixedWidth is already set here because it is a constructor property. The row is measured
        // at that width when it is built.
        it.inflateAndMeasure(R.layout.view_layout_invoice_detail_shipping, getFixedWidth()) {
            bindShippingFields(this, data)
        }
    }

    override val view: View
        get() = rootView

    private fun bindShippingFields(
        rootView: View,
        data: BillDetail.Shipping
    ) = rootView.run {
        // !! throws if either id is missing from the shipping layout.
        findViewById<AppCompatTextView>(R.id.text_shipping_name)!!.text = data.name
        findViewById<AppCompatTextView>(R.id.text_shipping_total)!!.text = data.total
    }

    private fun getFixedWidth(): Int {
        return fixedWidth
    }

}
