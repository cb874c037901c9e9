/*
 * Keeps a mutable list of bank accounts behind a RecyclerView and follows every change with the
 * matching notify call. Callers can replace the whole list, append one account, or swap one
 * account after clearing any selected flags. A row click reports a Triple of the selected index at
 * click time, the clicked position and the clicked entity.
 */
package io.zalvovia.prismtouch.settings.payment.midtrans.activation.presentation

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.view.ViewUtils
import midtrans.activation.ui.BankAccountViewHolder

class BankAccountAdapter(
    private val clickListener: (Triple<Int, Int, BankAccountViewEntity>) -> Unit
) : RecyclerView.Adapter<BankAccountViewHolder>() {

    override fun getItemCount() = bankAccounts.size

    private val bankAccounts = mutableListOf<BankAccountViewEntity>()

    fun addBankAccount(bankAccount: BankAccountViewEntity) {
        bankAccounts.add(bankAccount)
        // The notify index is read after the add, so a list growing from 3 to 4 items reports an
        // insert at index 3.
        notifyItemInserted(bankAccounts.lastIndex)
    }

    fun setBankAccounts(bankAccounts: List<BankAccountViewEntity>) {
        this.bankAccounts.clear()
        this.bankAccounts.addAll(bankAccounts)
        notifyDataSetChanged()
    }

    fun updateBankAccount(
        bankAccount: BankAccountViewEntity,
        selectedPosition: Int
    ) {
        // Selection is reset first, so with NO_POSITION the call only clears selection and
        // replaces nothing.
        clearSelection()
        if (selectedPosition != RecyclerView.NO_POSITION) {
            bankAccounts[selectedPosition] = bankAccount
            notifyItemChanged(selectedPosition)
        }
    }

    fun clearSelection() {
        // Each selected entry is replaced by a copy with selected, differentAccountName and
        // invalidBankAccount all false. Setting by index keeps the list size fixed during the
        // loop.
        bankAccounts.forEachIndexed { index, bankAccountViewEntity ->
            if (bankAccountViewEntity.selected) {
                bankAccounts[index] = bankAccountViewEntity.copy(
                    selected = false,
                    differentAccountName = false,
                    invalidBankAccount = false
                )
                notifyItemChanged(index)
            }
        }
    }

    fun selectedBankAccount() = bankAccounts.firstOrNull { it.selected }

    /**
     * Returns the first selected index, or NO_POSITION when nothing is selected or the list is
     * empty.
     */
    fun selectedPosition(): Int {
        bankAccounts.forEachIndexed { index, bankAccountViewEntity ->
            if (bankAccountViewEntity.selected) {
                return index
            }
        }
        return RecyclerView.NO_POSITION
    }

    /**
     * The click lambda calls selectedPosition() when the click happens, so the Triple's first
     * value is the selection from before any update. If the themed inflater returns null, a bare
     * View is used.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        BankAccountViewHolder(
            ViewUtils.createThemedInflater(parent.context)?.inflate(R.layout.midtrans_item_bank_account, parent, false)
                ?: View(parent.context)
        ) { position ->
            clickListener(Triple(selectedPosition(), position, bankAccounts[position]))
        }

    override fun onBindViewHolder(holder: BankAccountViewHolder, position: Int) {
        if (position != RecyclerView.NO_POSITION) {
            holder.bind(bankAccounts[position])
        }
    }
}
