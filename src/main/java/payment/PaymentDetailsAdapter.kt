/*
 * Feeds a fixed list of PaymentDetailViewEntity rows into a RecyclerView. It creates a
 * PaymentDetailViewHolder for each row and binds it by adapter position.
 */
package payment

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.view.ViewUtils

class PaymentDetailsAdapter(
        private val paymentDetails: List<PaymentDetailViewEntity>
) : RecyclerView.Adapter<PaymentDetailViewHolder>() {

    override fun onBindViewHolder(holder: PaymentDetailViewHolder, position: Int) {
        // Filters out NO_POSITION (-1) before indexing, because a lookup with -1 would throw an
        // out-of-bounds exception.
        position.takeIf { it != RecyclerView.NO_POSITION }
                ?.let { paymentDetails[it] }
                ?.let(holder::bind)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentDetailViewHolder {
        // Falls back to a bare View when no themed inflater is returned, so a holder is always
        // created.
        val view = ViewUtils.createThemedInflater(parent.context)
                ?.inflate(R.layout.item_header, parent, false)
                ?: View(parent.context)
        return PaymentDetailViewHolder(view)
    }

    override fun getItemCount(): Int = paymentDetails.size

}
