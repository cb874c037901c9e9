/*
 * A spinner that fills itself with a fixed list of five bank-transfer payment methods once its
 * layout has been inflated, then preselects the first entry. The options are built in
 * loadBankOptions and shown through PaymentMethodAdapter using the bank option row layout.
 */
package io.zalvovia.prismtouch.onboarding.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSpinner
import app.adapters.PaymentMethodAdapter
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.onboarding.model.Information
import io.zalvovia.prismtouch.onboarding.model.PaymentMethod

class BankInfoSpinner: AppCompatSpinner {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * The list is loaded here rather than in the constructors, so a spinner declared in XML
     * receives its adapter only after inflation completes.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        loadBankOptions()
    }

    /**
     * Each call builds a fresh list and replaces the adapter, so any earlier user choice is
     * discarded.
     */
    fun loadBankOptions() {
        val banks = mutableListOf<PaymentMethod>(
            PaymentMethod(null, "bank_transfer", Information("BCA", null, null, null, null, null)),
            PaymentMethod(null, "bank_transfer", Information("MANDIRI", null, null, null, null, null)),
            PaymentMethod(null, "bank_transfer", Information("BNI", null, null, null, null, null)),
            PaymentMethod(null, "bank_transfer", Information("BRI", null, null, null, null, null)),
            PaymentMethod(null, "bank_transfer", Information("Lainnya", null, null, null, null, null))
        )

        adapter = PaymentMethodAdapter(context,  R.layout.item_bank_options, R.id.tvBankNumber, banks)

        // Position 0 is the first bank in the list above, so that bank is selected by default.
        setSelection(0)
    }
}
