/*
 * Binds one bank account option row and keeps its radio button, background and warning labels
 * matched to the account's state. A click on the row reports the holder's adapter position to the
 * listener given in the constructor. updateState can be called on its own to refresh the state
 * without rewriting the bank name and account number. The container's tag holds the current
 * background resource id, so the drawable is loaded only when that id changes.
 */
package midtrans.activation.ui

import android.view.View
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.OptionRowBinding
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.view.makeGone
import io.zalvovia.prismtouch.base.view.makeVisible
import io.zalvovia.prismtouch.settings.payment.midtrans.activation.presentation.BankAccountViewEntity

class BankAccountViewHolder(
    itemView: View,
    clickListener: (Int) -> Unit
) : RecyclerView.ViewHolder(itemView) {

    private val binding = OptionRowBinding.bind(itemView)

    init {
        itemView.setOnClickListener {
            // The position is read when the click happens, so it reflects any moves since binding.
            // It is RecyclerView.NO_POSITION (-1) when the holder has no position, and that value
            // is passed to the listener unchanged.
            val currentPosition = bindingAdapterPosition
            clickListener(currentPosition)
        }
    }

    fun bind(bankAccount: BankAccountViewEntity) {
        binding.apply {

            thirdText.text = bankAccount.bankName
            labelText.text = bankAccount.accountNumber

            updateState(bankAccount)
        }
    }

    // The resource id is kept as the tag so the background is only reloaded when it changes
    private fun setBankIcon(@DrawableRes iconRes: Int) {
        binding.container.let {
            if (it.tag == iconRes) {
                return
            }
            it.background = AppCompatResources.getDrawable(itemView.context, iconRes)
            it.tag = iconRes
        }
    }

    fun updateState(bankAccount: BankAccountViewEntity) {
        // A selected account checks the radio button and marks the container selected. The
        // account-name warning is checked before the invalid-account warning, so at most one of
        // the two labels is visible.
        if (bankAccount.selected) {
            binding.radioButton.isChecked = true
            if (bankAccount.differentAccountName) {
                setBankIcon(iconRes = R.drawable.rounded_element_with_blue_border)
                binding.container.isSelected = true

                binding.invalidBankAccount.makeGone()
                binding.differentAccountName.makeVisible()
                binding.differentAccountName.text = itemView.context.getString(
                    R.string.midtrans_activation_next_eligible_date_check,
                    bankAccount.maskedAccountName
                )
            } else if (bankAccount.invalidBankAccount) {
                setBankIcon(iconRes = R.drawable.rounded_element_with_green_border)
                binding.container.isSelected = true

                binding.differentAccountName.makeGone()
                binding.invalidBankAccount.makeVisible()
            } else {
                setBankIcon(iconRes = R.drawable.rounded_element)
                binding.container.isSelected = true

                binding.differentAccountName.makeGone()
                binding.invalidBankAccount.makeGone()
            }
        } else {
            // An unselected row hides both labels and goes back to the plain background, because a
            // recycled row may still show an earlier account's state.
            binding.radioButton.isChecked = false
            setBankIcon(iconRes = R.drawable.rounded_element)
            binding.container.isSelected = false

            binding.differentAccountName.makeGone()
            binding.invalidBankAccount.makeGone()
        }
    }

}
