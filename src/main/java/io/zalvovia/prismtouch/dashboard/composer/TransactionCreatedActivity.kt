/*
 * Shows a confirmation screen for a newly created transaction, then after two seconds opens
 * TransactionDetailsActivity and closes itself. The view entity is carried in the launching intent
 * under a key that createIntent writes and the entity getter reads. onCreate fills in the amount,
 * customer and payment provider, then schedules the redirect, and onDestroy cancels any redirect
 * still pending.
 */
package io.zalvovia.prismtouch.dashboard.composer

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.ui.binding.PaymentProviderItemBinding
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.composer.BaseActivity
import io.zalvovia.prismtouch.base.utils.TransactionUtils
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.dashboard.model.TransactionCreatedViewEntity

class TransactionCreatedActivity : BaseActivity() {
    private lateinit var binding: PaymentProviderItemBinding

    private var redirectCallback: Runnable? = null

    /**
     * Read again from the intent on every access, and null when the extra is absent.
     */
    private val entity: TransactionCreatedViewEntity?
        get() {
            return intent.getParcelableExtra("transaction_created_view_entity")
        }

    private fun initBinding() {
        val layoutInflater = ViewUtils.createThemedInflater(this)
        if (layoutInflater != null) {
            binding = PaymentProviderItemBinding.inflate(layoutInflater)
            setContentView(binding.rootLayout)
        }
    }

    private fun setupToRedirectToTransactionList() {
        // The runnable is kept in redirectCallback so onDestroy can remove it; otherwise leaving
        // the screen early would still open the details screen.
        binding.rootLayout.postDelayed(
            Runnable {
                TransactionDetailsActivity.launch(
                    context = this,
                    transaction = entity?.transaction,
                    source = "Dashboard invoice generation",
                )
                finish()
            }.also { redirectCallback = it },
            2_000L,
        )
    }

    private fun showPaymentProvider(paymentType: String?) {
        // The payment type is "<type>" or "<type>-<bank name>"
        paymentType?.split("-")?.let { typeData ->
            val type = typeData[0]
            when (type) {
                "bank_transfer" -> {
                    // Guards the typeData[1] read, so a bare "bank_transfer" with one segment
                    // shows no provider.
                    if (paymentType.hasBankTransfer()) {
                        val bankName = typeData[1]
                        // Matching ignores case, and any other bank name is shown as text; for
                        // "bank_transfer-x-y" only "x" is shown.
                        when (bankName.uppercase()) {
                            "BCA" -> binding.providerView.setPaymentRes(R.drawable.payment_logo_bca)
                            "BNI" -> binding.providerView.setPaymentRes(R.drawable.payment_logo_bni)
                            "BRI" -> binding.providerView.setPaymentRes(R.drawable.payment_logo_bri)
                            "MANDIRI" -> binding.providerView.setPaymentRes(R.drawable.payment_logo_mandiri)
                            else -> binding.providerView.setPaymentText(bankName)
                        }
                    }
                }
                "vt_web" -> binding.providerView.setPaymentRes(R.drawable.payment_logo_vt_web)
                "cash" -> binding.providerView.setPaymentRes(R.drawable.payment_logo_cash)
                "selly_payment" -> binding.providerView.setPaymentRes(R.drawable.payment_logo_app)
            }
        }
    }

    private fun showCreatedTransactionHighlight() {
        val transaction = entity?.transaction

        // The lambda puts the two parts it receives on separate lines, with the original price
        // first.
        binding.titleText.text = TransactionUtils.formatAmount(
            transaction,
            { strikeThroughOriginalPrice, formattedDiscountedAmount -> "$strikeThroughOriginalPrice\n$formattedDiscountedAmount" },
        )

        // Falls back to empty text when the transaction, the customer or the name is missing.
        binding.labelText.text = transaction?.customer?.name ?: ""

        showPaymentProvider(transaction?.paymentType)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initBinding()
        showCreatedTransactionHighlight()
        // Must run after initBinding, because the redirect is posted on binding.rootLayout.
        setupToRedirectToTransactionList()
    }

    override fun onDestroy() {
        // Removes a pending redirect so a destroyed activity neither launches the details screen
        // nor calls finish.
        redirectCallback?.let { binding.rootLayout.removeCallbacks(it) }
        redirectCallback = null
        super.onDestroy()
    }

    companion object {
        /**
         * The extra key must match the one the entity getter reads.
         */
        fun createIntent(context: Context, entity: TransactionCreatedViewEntity): Intent {
            return Intent(context, TransactionCreatedActivity::class.java).apply {
                putExtra("transaction_created_view_entity", entity)
            }
        }
    }
}

// "bank_transfer-bca" names its bank in the second segment.
private fun String.hasBankTransfer(): Boolean = split("-").size >= 2
