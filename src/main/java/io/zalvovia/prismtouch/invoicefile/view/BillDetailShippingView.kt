package io.zalvovia.prismtouch.invoicefile.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import io.zalvovia.prismtouch.R
import app.receipt.BillDetail
import app.util.ViewInflater
import app.view.ViewProvider

/**
 * Shipping row of the invoice detail table, inflated and bound once during construction.
 */
class BillDetailShippingView(
    context: Context,
    data: BillDetail.Shipping,
    private val fixedWidth: Int
) : ViewProvider {

    /**
     * fixedWidth is a constructor property, so getFixedWidth() already returns it inside this
     * initializer.
     */
    private val rootView = LayoutInflater.from(context).let {
        ViewInflater.inflate(it, R.layout.view_layout_invoice_detail_shipping, getFixedWidth()) {
            bindShippingFields(it, data)
        }
    }

    override fun getView(): View {
        return rootView
    }

    private fun bindShippingFields(
        rootView: View,
        data: BillDetail.Shipping
    ) = rootView.run {
        findViewById<AppCompatTextView>(R.id.text_shipping_name).text = data.name
        findViewById<AppCompatTextView>(R.id.text_shipping_total).text = data.total
    }

    private fun getFixedWidth(): Int {
        return fixedWidth
    }

}
