/*
 * Binds a fixed list of PromoViewEntity items into promo card views and reports each tap as the
 * tapped promo. Each holder gets a callback that takes an adapter position and looks the promo up
 * in the same list that onBindViewHolder reads. For that lookup to work, the list must stay in
 * step with what the adapter has been told.
 */
package io.zalvovia.prismtouch.settings.payment.midtrans.activation.presentation

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.view.ViewUtils
import midtrans.activation.ui.PromoViewHolder

class PromosAdapter(
    private val promos: List<PromoViewEntity>, private val clickListener: (PromoViewEntity) -> Unit
) : RecyclerView.Adapter<PromoViewHolder>() {

    override fun onBindViewHolder(
        holder: PromoViewHolder, position: Int
    ) {
        // Binding is skipped for NO_POSITION, and any other position indexes promos directly.
        if (position != RecyclerView.NO_POSITION) {
            holder.bindPromo(promos[position])
        }
    }

    override fun getItemCount() = promos.count()

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): PromoViewHolder {
        // When the themed inflater returns null, an empty plain View is used, so a holder is still
        // created.
        val promoCardView = ViewUtils.createThemedInflater(parent.context)?.inflate(
            R.layout.meow_view_promo_card_layout, parent, false
        ) ?: View(parent.context)
        return PromoViewHolder(promoCardView) { position ->
            val promo = promos[position]
            clickListener(promo)
        }
    }
}
