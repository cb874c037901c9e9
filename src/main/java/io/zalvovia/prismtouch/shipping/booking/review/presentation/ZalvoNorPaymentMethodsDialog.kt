/*
 * Shows payment methods in a dialog that can't be cancelled. It sets up the window and content,
 * then attaches an adapter. A click marks the row, reports the entity and closes the dialog
 * shortly after.
 */
package io.zalvovia.prismtouch.shipping.booking.review.presentation

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import android.view.Window
import androidx.appcompat.app.AppCompatDialog
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.ListWithTitleBinding
import io.zalvovia.prismtouch.base.view.ViewUtils
import payment.PaymentMethodViewEntity

class ZalvoNorPaymentMethodsDialog(
    context: Context,
    private val paymentMethods: List<PaymentMethodViewEntity>,
    private val onSelectedListener: (PaymentMethodViewEntity) -> Unit
) : AppCompatDialog(context) {

    private lateinit var binding: ListWithTitleBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupContentView()
        initPaymentMethods()
    }

    private fun setupContentView() {
        // Must run before setContentView, since window features can't be requested once content is
        // added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        ViewUtils.createThemedInflater(context)?.let { inflater ->
            binding = ListWithTitleBinding.inflate(inflater)
            setContentView(binding.rootLayout)
        }
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Back presses and outside touches don't close the dialog, so picking a method is how it
        // closes.
        setCancelable(false)
    }

    private fun initPaymentMethods() {
        binding.itemList.layoutManager = LinearLayoutManager(context)
        // The adapter gets a copy, so its in-place selection updates leave the constructor list
        // untouched.
        binding.itemList.adapter = ZalvoNorPaymentMethodsAdapter(paymentMethods.toMutableList()) { position, paymentMethodViewEntity ->
            (binding.itemList.adapter as ZalvoNorPaymentMethodsAdapter?)?.updateSelection(position)
            onSelectedListener(paymentMethodViewEntity)
            // The 350 ms delay lets the new selection show before the dialog closes.
            binding.itemList.postDelayed(DismissDialogRunnable(this), 350)
        }
    }
}
