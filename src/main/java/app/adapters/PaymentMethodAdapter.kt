/*
 * Builds spinner rows for payment methods, for both the closed view and the drop-down list, and
 * sets a provider logo or text on each row's PaymentProviderView. createItemView inflates a row
 * once and caches its views in a PaymentViewHolder stored in the tag, so recycled rows skip the
 * lookups. The method's type, and for bank transfers its bank name, decide which resource or text
 * is shown.
 */
package app.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.RelativeLayout
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.view.PaymentProviderView
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.onboarding.model.PaymentMethod
import java.util.Locale

class PaymentMethodAdapter(
    context: Context,
    val layoutResource: Int,
    layoutResourceTextView: Int,
    val paymentMethods: List<PaymentMethod>
) : ArrayAdapter<PaymentMethod>(context, layoutResource, layoutResourceTextView, paymentMethods) {

    /**
     * parent is nullable here, and both the inflater and the inflate call receive it as it is.
     */
    fun createItemView(position: Int, view: View?, parent: ViewGroup?, isDropDownView: Boolean): View {
        val viewHolder: PaymentViewHolder
        val innerView: View?

        if (view == null) {
            val layoutInflater = ViewUtils.createThemedInflater(parent?.context)
            innerView = layoutInflater?.inflate(layoutResource, parent, false)
            viewHolder = PaymentViewHolder()
            viewHolder.paymentView = innerView?.findViewById(R.id.payment_provider)
            viewHolder.layout = innerView?.findViewById(R.id.layout_payment)
            innerView?.tag = viewHolder

            // Drop-down rows get padding_small on all four sides. It is applied only at inflation,
            // so recycled rows keep it.
            if (isDropDownView) {
                viewHolder!!.layout?.setPadding(context.resources.getDimensionPixelSize(R.dimen.padding_small),
                    context.resources.getDimensionPixelSize(R.dimen.padding_small),
                    context.resources.getDimensionPixelSize(R.dimen.padding_small),
                    context.resources.getDimensionPixelSize(R.dimen.padding_small))
            }
        } else {
            innerView = view
            viewHolder = innerView.tag as PaymentViewHolder
        }
        // A null item, or a type not listed below, matches no branch. The paymentView is then left
        // unchanged, so a recycled row keeps what it showed before.
        val paymentMethod = getItem(position)
        // the numbers passed to setPaymentRes are drawable resource ids
        when(paymentMethod?.type) {
            "bank_transfer" -> {
                val bankName = paymentMethod.information?.bankName
                // Upper-casing with Locale.ROOT lets "bca" or "Bca" match "BCA" whatever the
                // device locale is. A null bankName falls through to the else branch and is passed
                // to setPaymentText as null.
                when (bankName?.uppercase(Locale.ROOT)) {
                    "BCA" -> {
                        viewHolder.paymentView?.setPaymentRes(2131232489)
                    }
                    "BNI" -> {
                        viewHolder.paymentView?.setPaymentRes(2131232495)
                    }
                    "BRI" -> {
                        viewHolder.paymentView?.setPaymentRes(2131232508)
                    }
                    "MANDIRI" -> {
                        viewHolder.paymentView?.setPaymentRes(2131232658)
                    }
                    else -> viewHolder.paymentView?.setPaymentText(bankName)
                }
            }
            "cash" -> {
                viewHolder.paymentView?.setPaymentRes(2131232521)
            }
            "selly_payment" -> {
                viewHolder.paymentView?.setPaymentRes(2131232750)
            }
            "vt_web" -> {
                viewHolder.paymentView?.setPaymentRes(2131232683)
            }
        }

        return innerView!!
    }

    override fun getCount(): Int = paymentMethods.size

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View = createItemView(position, convertView, parent, true)

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View = createItemView(position, convertView, parent, false)

    /**
     * Caches the row's provider view and container so findViewById runs once per inflated row.
     */
    class PaymentViewHolder {
        var paymentView: PaymentProviderView? = null
        var layout: RelativeLayout? = null
    }
}
