/*
 * Shows a fixed list of terms entities, one TermsViewHolder row each, inflated from
 * term_navigation_item. The holder reports clicked positions, which the adapter maps back to
 * entities for clickListener.
 */
package io.zalvovia.prismtouch.settings.payment.mideza.activation.presentation

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.view.ViewUtils
import app.bankaccount.navigation.TermsConditionsViewEntity
import app.bankaccount.navigation.TermsViewHolder

class TncAdapter(
    private val tncList: List<TermsConditionsViewEntity>,
    private val clickListener: (TermsConditionsViewEntity) -> Unit
) : RecyclerView.Adapter<TermsViewHolder>() {

  override fun onBindViewHolder(holder: TermsViewHolder, position: Int) {
    // NO_POSITION is -1, which would index outside tncList, so binding is skipped for it.
    if (position != RecyclerView.NO_POSITION)
      holder.bindTerms(tncList[position])
  }

  override fun getItemCount(): Int {
    return tncList.size
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TermsViewHolder {
    // If the themed inflater returns null, a blank View is used so the holder always gets a
    // non-null itemView.
    val itemView =
        ViewUtils.createThemedInflater(parent.context)?.inflate(
          R.layout.term_navigation_item, parent, false)
            ?: View(parent.context)
    // The entity is looked up when the row is clicked; because tncList is fixed at construction,
    // positions stay in range of getItemCount.
    return TermsViewHolder(itemView) { position -> clickListener(tncList[position]) }
  }
}
