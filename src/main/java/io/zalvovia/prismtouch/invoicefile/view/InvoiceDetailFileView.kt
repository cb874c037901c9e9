/*
 * Builds a complete invoice view, 1050 wide, from a product receipt, and fills it while the layout
 * is inflated in the constructor. bindInvoice fans out to store, transaction, line item, buyer and
 * payment helpers. Each helper finds its views by id on the shared root and hides optional fields
 * whose text is blank. Line items become per-type row providers appended to one container, and the
 * store logo is fetched synchronously through Glide, with a tinted placeholder kept on failure.
 * getRootView returns the finished view.
 */
package io.zalvovia.prismtouch.invoicefile.view

import android.content.Context
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.bumptech.glide.Glide
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.view.gone
import io.zalvovia.prismtouch.base.view.visible
import app.receipt.BillDetail
import app.receipt.CustomerInfo
import app.receipt.PaymentMethod2
import app.receipt.Receipt
import app.receipt.StoreInfo
import app.receipt.TransactionInfo
import invoice.share.setPriceAlignment
import app.util.ResourceUtils
import app.util.SpanTextHelper
import app.util.inflateAndMeasure

class InvoiceDetailFileView(
    context: Context,
    data: Receipt.WithProduct
) {

    private val rootView = LayoutInflater.from(context).let {
        // The width 1050 matches the width passed to every row in addDetailItems, so rows measure
        // to the same width as the page.
        it.inflateAndMeasure(R.layout.view_layout_invoice, 1050) {
            bindInvoice(this, data)
        }
    }

    fun getRootView(): View {
        return rootView
    }

    private fun bindInvoice(
        rootView: View,
        receipt: Receipt.WithProduct
    ) = rootView.run {
        // Payment runs last, and three of its branches write to the same prompt view, so only the
        // chosen method's text remains.
        bindStoreInfo(rootView, receipt.storeInfo)
        bindTransactionInfo(rootView, receipt.transactionInfo)
        addDetailItems(rootView, receipt.billDetailsInfo, receipt.isDiscountApplied)
        bindBuyer(rootView, receipt.customerInfo)
        bindPaymentMethod(rootView, receipt.paymentMethodInfo)
    }

    private fun bindBankAccount(
        rootView: View,
        accountNumber: String,
        bank: String,
        accountName: String
    ) = rootView.run {
        // Uses the shared prompt view as a header and fills the details line from the bank and
        // holder name. Both views are made visible explicitly.
        val bankAccountName = findViewById<AppCompatTextView>(R.id.text_payment_details)!!
        val bankAccountNumber = findViewById<AppCompatTextView>(R.id.text_account_number)!!
        val tvHeader = findViewById<AppCompatTextView>(R.id.text_prompt_payment)!!
        tvHeader.text = rootView.context.getString(R.string.prompt_customer_bank_account)
        bankAccountName.text = rootView.context.getString(R.string.intro_bank_account, bank, accountName)
        bankAccountName.visible()
        bankAccountNumber.text = accountNumber
        bankAccountNumber.visible()
    }

    private fun addDetailItems(
        rootView: View,
        additionalDetails: List<BillDetail>,
        shouldShowDiscount: Boolean
    ) = rootView.run {
        // The header labels are aligned with the same flag that each product row receives, so the
        // columns line up.
        bindDiscountVisibility(this, shouldShowDiscount)
        val layoutFees = findViewById<LinearLayoutCompat>(R.id.linear_fees)!!
        // Rows are appended in list order. An empty list leaves the container empty.
        additionalDetails.forEach {
            // Used as an expression with no else branch, so a new BillDetail subtype will not
            // compile until a branch is added.
            val detailView = when (it) {
                is BillDetail.Product -> BillDetailProductView(context, it, shouldShowDiscount, 1050)
                is BillDetail.Shipping -> BillDetailShippingView(context, it, 1050)
                is BillDetail.SubTotal -> BillDetailSubtotalView(context, it, 1050)
                is BillDetail.Total -> BillDetailTotalView(context, it, 1050)
            }
            // Only the provider's view is kept. The provider object itself is discarded after this
            // line.
            layoutFees.addView(detailView.view)
        }
    }

    private fun bindCashTransferLabel(
        rootView: View
    ) = rootView.run {
        val tvPromptPayment = findViewById<AppCompatTextView>(R.id.text_prompt_payment)!!
        // Underlines the highlight string inside the full label, both taken from resources.
        tvPromptPayment.text = SpanTextHelper.underlineText(
            context.getString(R.string.invoice_transfer_cash_label),
            context.getString(R.string.invoice_transfer_cash_label_highlight)
        )
    }

    private fun bindDiscountVisibility(
        rootView: View,
        shouldShowDiscount: Boolean
    ) = rootView.run {
        val priceView = findViewById<AppCompatTextView>(R.id.text_product_rate_label)!!
        // These are header labels, separate from the per-row rate and discount views.
        val discountView = findViewById<AppCompatTextView>(R.id.text_product_discount_label)!!
        discountView.setPriceAlignment(
            priceView,
            shouldShowDiscount
        )
    }

    private fun bindBuyer(
        rootView: View,
        receipt: CustomerInfo
    ) = rootView.let {
        // Name, phone and address are each shown or hidden on their own, so a buyer can appear
        // with any mix of them.
        bindBuyerName(it, receipt.name)
        bindBuyerPhone(it, receipt.phone)
        bindBuyerAddress(it, receipt.address)
    }

    private fun bindBuyerAddress(
        rootView: View,
        address: String
    ) = rootView.run {
        val buyerAddress = findViewById<AppCompatTextView>(R.id.text_address_buyer)!!
        // A blank address, including whitespace only, hides the line.
        if (address.isBlank()) {
            buyerAddress.gone()
        } else {
            buyerAddress.text = address
            buyerAddress.visible()
        }
    }

    private fun bindBuyerName(
        rootView: View,
        name: String
    ) = rootView.run {
        val tvBuyer = findViewById<AppCompatTextView>(R.id.text_buyer)!!
        val buyerName = findViewById<AppCompatTextView>(R.id.text_name_buyer)!!
        // A blank name switches the header to the anonymous buyer string and hides the name view.
        // Otherwise the header reads buyer, and the name view keeps the visibility it was inflated
        // with.
        if (name.isBlank()) {
            tvBuyer.text = context.getString(R.string.anonymous_buyer)
            buyerName.gone()
        } else {
            tvBuyer.text = context.getString(R.string.buyer)
            buyerName.text = name
        }
    }


    private fun bindBuyerPhone(
        rootView: View,
        phone: String
    ) = rootView.run {
        val buyerPhone = findViewById<AppCompatTextView>(R.id.text_phone_number_buyer)!!
        // A blank phone hides the view. Otherwise the phone is shown and made visible.
        if (phone.isBlank()) {
            buyerPhone.gone()
        } else {
            buyerPhone.text = phone
            buyerPhone.visible()
        }
    }

    private fun setPlaceholderImage(
        rootView: View,
        imvStore: AppCompatImageView
    ) = rootView.run {
        imvStore.setImageResource(R.drawable.ic_placeholder)
        // The placeholder is tinted white with SRC_IN, which paints its opaque pixels in one
        // colour. BitmapLoadListener clears this tint when a real bitmap loads.
        imvStore.setColorFilter(
            ResourceUtils.getColorOrZero(context, R.color.white),
            PorterDuff.Mode.SRC_IN
        )
    }

    private fun bindPaymentLink(
        rootView: View
    ) = rootView.run {
        val tvPromptPayment = findViewById<AppCompatTextView>(R.id.text_prompt_payment)!!
        tvPromptPayment.text = SpanTextHelper.underlineText(
            context.getString(R.string.invoice_transfer_payment_link_label),
            context.getString(R.string.invoice_transfer_payment_link_label_highlight)
        )
    }

    private fun bindPaymentMethod(
        rootView: View,
        paymentMethod: PaymentMethod2
    ) {
        // EWallet gets the cash transfer label, and cash on delivery and credit card both get the
        // payment link label. Only bank transfer fills in account details.
        when (paymentMethod) {
            is PaymentMethod2.BankTransfer -> {
                bindBankAccount(rootView, paymentMethod.bankNumber, paymentMethod.bankName, paymentMethod.holderName)
            }
            PaymentMethod2.EWallet -> {
                bindCashTransferLabel(rootView)
            }
            PaymentMethod2.CashOnDelivery, PaymentMethod2.CreditCard -> {
                bindPaymentLink(rootView)
            }
        }
    }

    private fun bindStoreInfo(
        rootView: View,
        storeInfo: StoreInfo
    ) =rootView.run {
        val tvStoreName = findViewById<AppCompatTextView>(R.id.text_store_name)!!
        tvStoreName.text = storeInfo.storeName
        loadStoreImage(rootView, storeInfo.storeImageUrl)
        bindStorePhone(rootView, storeInfo.storePhone)
    }

    private fun loadStoreImage(
        rootView: View,
        storeImageUrl: String
    ) = rootView.run {
        val storeImage = findViewById<AppCompatImageView>(R.id.image_view_store)!!
        // The placeholder is set first, so it stays whenever the URL is blank or the load fails.
        setPlaceholderImage(rootView, storeImage)

        if (!storeImageUrl.isBlank()) {
            try {
                // submit().get() blocks the calling thread until Glide finishes. Any exception it
                // throws is swallowed below, which leaves the placeholder in place.
                val bmp = Glide.with(context)
                    .asBitmap()
                    .load(storeImageUrl)
                    .listener(BitmapLoadListener(storeImage))
                    .submit()
                    .get()
                // The listener has already cleared the tint by this point, so the bitmap shows
                // untinted.
                storeImage.setImageBitmap(bmp)
            } catch (ignore: Exception) {
            }
        }
    }

    private fun bindStorePhone(
        rootView: View,
        storePhone: String
    ) = rootView.run {
        val storePhoneView = findViewById<AppCompatTextView>(R.id.text_tv_phone_number_store)!!
        // A blank store phone hides the view. Otherwise it is shown.
        if (storePhone.isBlank()) {
            storePhoneView.gone()
        } else {
            storePhoneView.text = storePhone
            storePhoneView.visible()
        }
    }

    private fun bindTransactionInfo(
        rootView: View,
        transactionInfo: TransactionInfo
    ) = rootView.run {
        // Code and time are copied unchanged and are never hidden.
        findViewById<AppCompatTextView>(R.id.text_invoice_number)!!.text = transactionInfo.transactionCode
        findViewById<AppCompatTextView>(R.id.text_invoice_time)!!.text = transactionInfo.transactionTime
        bindTransactionNotes(rootView, transactionInfo.transactionNotes)
    }

    private fun bindTransactionNotes(
        rootView: View,
        transactionNotes: String
    ) = rootView.run {
        val transactionNotesView = findViewById<AppCompatTextView>(R.id.text_notes)!!
        // Non-blank notes are inserted into the notes_payload format string. Blank notes hide the
        // view.
        if (transactionNotes.isBlank()) {
            transactionNotesView.gone()
        } else {
            transactionNotesView.text = context.getString(R.string.notes_payload, transactionNotes)
            transactionNotesView.visible()
        }
    }

}
