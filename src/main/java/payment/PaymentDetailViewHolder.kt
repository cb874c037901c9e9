/*
 * Binds one PaymentDetailViewEntity into a header-style row. The quantity badge and divider are
 * shown or hidden depending on whether the quantity has text.
 */
package payment

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemHeaderBinding
import io.zalvovia.prismtouch.base.view.hide
import io.zalvovia.prismtouch.base.view.show

class PaymentDetailViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bind(paymentDetailViewEntity: PaymentDetailViewEntity) {
        val binding = ItemHeaderBinding.bind(itemView)
        binding.run {
            // A blank quantity (empty or only whitespace) hides both the badge and its divider, so
            // the row shows only the name and value; otherwise "2" renders as "2x".
            if (paymentDetailViewEntity.quantity.isBlank()) {
                subtitleText.hide()
                divider.hide()
            } else {
                subtitleText.show()
                divider.show()
                "${paymentDetailViewEntity.quantity}x".let(subtitleText::setText)
            }
            titleText.text = paymentDetailViewEntity.name
            footerText.text = paymentDetailViewEntity.value
            footerText.setTextColor(paymentDetailViewEntity.valueColor)
        }
    }
}
