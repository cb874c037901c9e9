/*
 * Builds the subtotal row of an invoice at a fixed width. It is inflated, bound and measured once
 * during construction, and the view getter returns that stored root.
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

class BillDetailSubtotalView(
    context: Context,
    data: BillDetail.SubTotal,
    private val fixedWidth: Int
) : ViewProvider {

    private val rootView = LayoutInflater.from(context).let {
        // fixedWidth is a constructor property, so it is set before this initializer runs.
        it.inflateAndMeasure(R.layout.view_layout_invoice_detail_subtotal, getFixedWidth()) {
            bindSubtotalFields(this, data)
        }
    }

    override val view: View
        get() = rootView

    private fun bindSubtotalFields(
        rootView: View,
        data: BillDetail.SubTotal
    ) = rootView.run {
        // Only the total is shown; !! throws if the id is missing.
        findViewById<AppCompatTextView>(R.id.text_subtotal)!!.text = data.total
    }

    private fun getFixedWidth(): Int {
        return fixedWidth
    }

}
