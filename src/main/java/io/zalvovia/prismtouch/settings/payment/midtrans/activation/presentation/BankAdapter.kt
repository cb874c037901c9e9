/*
 * Backs a bank list whose rows use one of two layouts. An entry with a non-blank errorMessage gets
 * the no-match layout and no click handling. Every other entry gets a clickable holder that passes
 * the entity at the clicked position to clickListener. setBanks replaces the list and redraws all
 * rows.
 */
package io.zalvovia.prismtouch.settings.payment.midtrans.activation.presentation

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.view.ViewUtils
import midtrans.activation.ui.BankItemBinder
import midtrans.activation.ui.BankViewHolder
import midtrans.activation.ui.ClickableBankViewHolder

class BankAdapter(
    private val clickListener: (BankViewEntity) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val banks = mutableListOf<BankViewEntity>()

    fun setBanks(banks: List<BankViewEntity>) {
        this.banks.clear()
        this.banks.addAll(banks)
        notifyDataSetChanged()
    }

    override fun getItemCount() = banks.size

    // An item carrying an error message is shown as the "no match" row
    override fun getItemViewType(position: Int) =
        if (banks[position].errorMessage.isBlank())
            HAS_ITEMS
        else
            NO_ITEMS

    /**
     * The viewType from getItemViewType picks the holder. If the themed inflater returns null, a
     * bare View is used.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            NO_ITEMS ->
                BankViewHolder(
                    ViewUtils.createThemedInflater(parent.context)
                        ?.inflate(R.layout.midtrans_item_bank_no_match, parent, false)
                        ?: View(parent.context)
                )

            else ->
                ClickableBankViewHolder(
                    ViewUtils.createThemedInflater(parent.context)
                        ?.inflate(R.layout.midtrans_item_bank, parent, false)
                        ?: View(parent.context)
                ) { position ->
                    clickListener(banks[position])
                }
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders that do not implement BankItemBinder are left unbound.
        if (position != RecyclerView.NO_POSITION && holder is BankItemBinder) {
            val item = banks[position]
            holder.bind(item)
        }
    }

    /**
     * The view type values only need to differ from each other.
     */
    private companion object {
        const val NO_ITEMS = 1
        const val HAS_ITEMS = 0
    }
}
