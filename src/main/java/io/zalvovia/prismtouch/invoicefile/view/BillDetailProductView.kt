/*
 * Builds one invoice product row at a fixed width and exposes it through ViewProvider. The layout
 * is inflated and measured once while the object is constructed, and the bind block runs inside
 * that call: discount alignment is applied first, then the product text fields are filled from the
 * BillDetail.Product. After that the view getter only returns the stored root, so changing the
 * data means creating a new instance.
 */
package io.zalvovia.prismtouch.invoicefile.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import io.zalvovia.prismtouch.R
import app.receipt.BillDetail
import invoice.share.setPriceAlignment
import app.util.inflateAndMeasure
import app.view.ViewProvider

class BillDetailProductView(
    context: Context,
    data: BillDetail.Product,
    shouldShowDiscount: Boolean,
    private val fixedWidth: Int
) : ViewProvider {

    /**
     * fixedWidth is a primary constructor property, so it is already assigned when this
     * initializer calls getFixedWidth. Inside the block, this is the inflated root.
     */
    private val rootView = LayoutInflater.from(context).let { it.inflateAndMeasure(R.layout.view_layout_invoice_detail_product, getFixedWidth()) {
        bindDiscountVisibility(this, shouldShowDiscount)
        bindProductFields(this, data)
    } }

    override val view: View
        get() = rootView

    private fun bindProductFields(
        rootView: View,
        data: BillDetail.Product
    ) = rootView.run {
        // Each !! throws NullPointerException if the layout has no view with that id, which aborts
        // construction. The fields are copied as given, with no formatting here.
        findViewById<AppCompatTextView>(R.id.text_product_name)!!.text = data.name
        findViewById<AppCompatTextView>(R.id.text_product_quantity)!!.text = data.count
        findViewById<AppCompatTextView>(R.id.text_product_rate)!!.text = data.price
        findViewById<AppCompatTextView>(R.id.text_product_discount)!!.text = data.discount
        findViewById<AppCompatTextView>(R.id.text_product_subtotal)!!.text = data.total
    }

    private fun bindDiscountVisibility(
        rootView: View,
        shouldShowDiscount: Boolean
    ) = rootView.run {
        // The rate view is passed as the reference for aligning the discount view, together with
        // the show flag.
        val productPriceView = findViewById<AppCompatTextView>(R.id.text_product_rate)!!
        val discountView = findViewById<AppCompatTextView>(R.id.text_product_discount)!!
        discountView.setPriceAlignment(productPriceView, shouldShowDiscount)
    }

    private fun getFixedWidth(): Int {
        return fixedWidth
    }

}
