/*
 * Shows a list of payment methods in a RecyclerView, backed by an internal ArrayList. Setting
 * items copies the given list into it, and clearItems empties it. Both then call
 * handleNotifyDataSetChanged. Each row is inflated from item_payment_method and wrapped in a
 * PaymentMethodViewHolder, which receives the same list and the click callback.
 */
package app.payment

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapters.GenericRecyclerAdapter
import app.onboarding.payment.PaymentMethodViewHolder
import app.ui.handleNotifyDataSetChanged
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.onboarding.model.PaymentMethod

class PaymentMethodAdapter(private val onBankItemClick: ((PaymentMethod) -> Unit)) : GenericRecyclerAdapter<RecyclerView.ViewHolder, PaymentMethod>() {

    /**
     * The getter returns the backing list itself, not a copy, so it always reflects later changes.
     */
    var items: List<PaymentMethod>
        get() {
            return this.itemList
        }
        set(data) {
            this.itemList.clear()
            this.itemList.addAll(data)
            handleNotifyDataSetChanged()
        }

    private val itemList: MutableList<PaymentMethod> = ArrayList()

    fun clearItems() {
        this.itemList.clear()
        handleNotifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return this.itemList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Rows with NO_POSITION, and holders of any other type, are skipped without binding.
        if (position != RecyclerView.NO_POSITION) {
            if (holder is PaymentMethodViewHolder) {
                val paymentMethod = this.itemList[position]
                holder.bindData(paymentMethod)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view: View? = ViewUtils.createThemedInflater(parent.context)?.inflate(R.layout.item_payment_method, parent, false)
        // If the themed inflater or inflation yields null, a blank View stands in so that a holder
        // is still returned.
        return PaymentMethodViewHolder(view ?: View(parent.context), this.itemList, onBankItemClick)
    }
}
