/*
 * Shows one promo row by putting its title into an icon-and-title layout, and reports taps by
 * adapter position.
 */
package midtrans.activation.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.IconTitleBinding
import io.zalvovia.prismtouch.settings.payment.midtrans.activation.presentation.PromoViewEntity

class PromoViewHolder(itemView: View, clickListener: (Int) -> Unit) : RecyclerView.ViewHolder(itemView) {

    private val binding: IconTitleBinding = IconTitleBinding.bind(itemView)

    init {
        // The position is read at click time, so it can be RecyclerView.NO_POSITION (-1) while the
        // holder is being removed.
        itemView.setOnClickListener { clickListener(bindingAdapterPosition) }
    }

    fun bindPromo(promoViewEntity: PromoViewEntity) {
        binding.titleText.text = promoViewEntity.title
    }
}
