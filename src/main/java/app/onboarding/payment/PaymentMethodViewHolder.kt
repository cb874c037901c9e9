/*
 * Binds one PaymentMethod into a RecyclerView row: the account name and number go into two labels,
 * and the bank name picks a logo or falls back to plain text. A click looks up the method at the
 * holder's current adapter position in the list passed in, so that list must match the adapter's
 * data. The listener is called only for a non-empty method.
 */
package app.onboarding.payment

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.adapters.BindableViewHolder
import app.ui.binding.PaymentProviderBinding
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.onboarding.model.PaymentMethod
import java.util.Locale

class PaymentMethodViewHolder(
    itemView: View,
    private val paymentMethods: List<PaymentMethod>,
    private val listener: (PaymentMethod) -> Unit
) : BindableViewHolder<PaymentMethod>(itemView) {

    private val binding: PaymentProviderBinding = PaymentProviderBinding.bind(itemView)

    init {
        // Passing this holder lets the static click handler read the position and list when the
        // click happens, not when the holder is built.
        itemView.setOnClickListener { onItemClick(this, it) }
    }

    override fun bindData(viewModel: PaymentMethod) {
        bindAccountName(viewModel)
        bindAccountNumber(viewModel)
        bindBankLogo(viewModel)
    }

    private fun bindBankLogo(viewModel: PaymentMethod) {
        val bankName = viewModel.information?.bankName
        // The name is upper-cased with Locale.ROOT, so "bca" and "Bca" both pick the BCA logo. A
        // null or unlisted name goes to setPaymentText unchanged, so "Jago" is shown as text.
        when (bankName?.uppercase(Locale.ROOT)) {
            "BCA" -> binding.paymentProvider.setPaymentRes(R.drawable.logo_bca)
            "BNI" -> binding.paymentProvider.setPaymentRes(R.drawable.logo_bni)
            "BRI" -> binding.paymentProvider.setPaymentRes(R.drawable.logo_bri)
            "MANDIRI" -> binding.paymentProvider.setPaymentRes(R.drawable.logo_mandiri)
            else -> binding.paymentProvider.setPaymentText(bankName)
        }
    }

    private fun bindAccountName(viewModel: PaymentMethod) {
        binding.labelOne.text = viewModel.information?.bankAccountName
    }

    private fun bindAccountNumber(viewModel: PaymentMethod) {
        binding.labelTwo.text = viewModel.information?.bankAccountNumber
    }

    companion object {
        private fun onItemClick(holder: PaymentMethodViewHolder, v: View) {
            val position = holder.bindingAdapterPosition
            // NO_POSITION means the holder has no adapter position right now, for example while
            // its row is being removed, so the click is dropped.
            if (position != RecyclerView.NO_POSITION) {
                val paymentMethod = holder.paymentMethods[position]
                if (paymentMethod.isNotEmpty()) {
                    holder.listener.invoke(paymentMethod)
                }
            }
        }
    }

}
