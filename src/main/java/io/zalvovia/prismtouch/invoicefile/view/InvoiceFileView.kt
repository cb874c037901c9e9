/*
 * Builds a receipt view from a Receipt.WithoutProduct and fills it with store, transaction,
 * amount, buyer and payment details. The constructor inflates the layout and runs bind
 * immediately, so rootView is complete as soon as the object exists. bind hands each part of the
 * receipt to its own binder, and each binder looks up its views by id and writes to them. The
 * store image starts as a gray placeholder and is replaced only if a blocking Glide load succeeds.
 * StoreImageListener removes the placeholder tint when that load succeeds.
 */
package io.zalvovia.prismtouch.invoicefile.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.view.hideView
import io.zalvovia.prismtouch.base.view.showView
import app.receipt.BillInfo
import app.receipt.CustomerInfo
import app.receipt.PaymentMethod2
import app.receipt.Receipt
import app.receipt.StoreInfo
import app.receipt.TransactionInfo
import app.util.ResourceUtils
import app.util.SpanTextHelper
import app.util.inflateAndMeasure

class InvoiceFileView(
    private val context: Context,
    data: Receipt.WithoutProduct,
) {
    /**
     * The layout is inflated with 850 passed to inflateAndMeasure, and bind runs inside its block
     * on the inflated view. Because of this, every binder has already run before rootView is
     * assigned.
     */
    val rootView: View = LayoutInflater.from(context).inflateAndMeasure(
        R.layout.receipt,
        850,
    ) {
        bind(this, data)
    }

    /**
     * No two binders here write the same view, so only bindPaymentMethod sets bottom_description.
     * Because bindStoreInfo may block on the image load, the whole constructor may block with it.
     */
    private fun bind(root: View, dto: Receipt.WithoutProduct) {
        bindStoreInfo(root, dto.storeInfo)
        bindTitles(root, dto.transactionInfo)
        bindAmount(root, dto.billInfo)
        bindBuyerName(root, dto.customerInfo)
        bindPaymentMethod(root, dto.paymentMethodInfo)
    }

    /**
     * Every branch writes bottom_description. Only the BankTransfer branch also fills and shows
     * the holder and number views. The other branches leave those two views in whatever state the
     * layout gives them.
     */
    fun bindPaymentMethod(root: View, paymentMethod2: PaymentMethod2) {
        when (paymentMethod2) {
            is PaymentMethod2.BankTransfer -> {
                bindBankAccount(root, paymentMethod2.bankNumber, paymentMethod2.bankName, paymentMethod2.holderName)
            }

            PaymentMethod2.EWallet -> bindCashLabel(root)
            PaymentMethod2.CashOnDelivery -> bindPaymentLinkLabel(root)
            PaymentMethod2.CreditCard -> bindPaymentLinkLabel(root)
        }
    }

    private fun bindStoreInfo(root: View, storeInfo: StoreInfo) {
        val name = root.findViewById<AppCompatTextView>(R.id.store_name)!!
        name.setText(storeInfo.storeName)

        loadStoreImage(root, storeInfo.storeImageUrl)

        bindStorePhone(root, storeInfo.storePhone)
    }

    private fun loadStoreImage(
        root: View,
        avatarUrl: String,
    ) {
        val storeImage = root.findViewById<AppCompatImageView>(R.id.store_image)!!
        // The placeholder is set before any load, so a blank URL or a failed load still leaves a
        // gray storefront icon.
        bindPlaceholderImage(root, storeImage)
        if (!avatarUrl.isBlank()) {
            try {
                // get() blocks the calling thread until Glide delivers the bitmap or fails. A
                // non-blank URL therefore makes this method wait on the network or cache.
                val bitmap: Bitmap =
                    Glide.with(root.context).asBitmap().load(avatarUrl)
                        .listener(StoreImageListener(storeImage))
                        .submit()
                        .get()

                storeImage.setImageBitmap(bitmap)
            } catch (e: Exception) {
                return
            }
        }
    }

    private fun bindStorePhone(root: View, phone: String) {
        val storePhone = root.findViewById<AppCompatTextView>(R.id.store_phone)!!
        // isBlank is also true for a whitespace-only phone, so a value like "  " hides the view
        // instead of showing spaces.
        if (phone.isBlank()) {
            hideView(storePhone)
        } else {
            storePhone.setText(phone)
            showView(storePhone)
        }
    }

    private fun bindTitles(root: View, transactionInfo: TransactionInfo) {
        root.findViewById<AppCompatTextView>(R.id.text_title)!!
            .setText(transactionInfo.transactionCode)
        root.findViewById<AppCompatTextView>(R.id.text_subtitle)!!
            .setText(transactionInfo.transactionTime)
    }

    private fun bindPaymentLinkLabel(root: View) {
        val description = root.findViewById<AppCompatTextView>(R.id.bottom_description)!!
        val text = root.context.getString(R.string.invoice_transfer_payment_link_label)
        val highlight = root.context.getString(R.string.invoice_transfer_payment_link_label_highlight)
        description.setText(SpanTextHelper.underlineText(text, highlight))
    }

    private fun bindCashLabel(root: View) {
        val description = root.findViewById<AppCompatTextView>(R.id.bottom_description)!!
        val text = root.context.getString(R.string.invoice_transfer_cash_label)
        val highlight = root.context.getString(R.string.invoice_transfer_cash_label_highlight)
        description.setText(SpanTextHelper.underlineText(text, highlight))
    }

    private fun bindBuyerName(root: View, customer: CustomerInfo) {
        val buyerNameLable = root.findViewById<AppCompatTextView>(R.id.buyer_name_label)!!
        val buyerName = root.findViewById<AppCompatTextView>(R.id.buyer_name)!!
        // For a name of "  ", the label reads add_your_name_below and the name view is hidden. For
        // "Ana", the label reads buyer_name and the name view holds "Ana".
        if (customer.name.isBlank()) {
            buyerNameLable.setText(root.context.getString(R.string.add_your_name_below))
            hideView(buyerName)
        } else {
            buyerNameLable.setText(root.context.getString(R.string.buyer_name))
            buyerName.setText(customer.name)
        }
    }

    private fun bindAmount(root: View, billInfo: BillInfo) {
        val total = root.findViewById<AppCompatTextView>(R.id.total)!!
        total.setText(billInfo.totalAmount)
    }

    private fun bindBankAccount(root: View, accountNumber: String, bankName: String, holderName: String) {
        val bankAccountName = root.findViewById<AppCompatTextView>(R.id.bank_holder)!!
        val bankAccountNumber = root.findViewById<AppCompatTextView>(R.id.bank_number)!!
        val description = root.findViewById<AppCompatTextView>(R.id.bottom_description)!!

        description.setText(root.context.getString(R.string.transaction_pay_by_bank_transfer))
        // The bank_holder format string receives bankName first and holderName second, and the
        // format decides how they are laid out.
        bankAccountName.setText(root.context.getString(R.string.bank_holder, bankName, holderName))
        showView(bankAccountName)

        bankAccountNumber.setText(accountNumber)
        showView(bankAccountNumber)
    }

    private fun bindPlaceholderImage(root: View, image: AppCompatImageView) {
        image.setImageResource(R.drawable.ic_storefront)
        // SRC_IN keeps the drawable's shape but paints its opaque pixels in the gray color. The
        // tint stays until StoreImageListener clears it.
        image.setColorFilter(
            ResourceUtils.getColorOrZero(root.context, R.color.gray_disabled),
            PorterDuff.Mode.SRC_IN,
        )
    }

    companion object {
        /**
         * This listener is nested in the companion object, so it holds only the image view and no
         * reference to InvoiceFileView.
         */
        class StoreImageListener(private val imageView: AppCompatImageView) : RequestListener<Bitmap> {
            /**
             * Returning false lets Glide go on reporting the failure, so the pending get() throws
             * and loadStoreImage's catch runs.
             */
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Bitmap>,
                isFirstResource: Boolean,
            ): Boolean = false

            override fun onResourceReady(
                result: Bitmap,
                model: Any,
                target: Target<Bitmap>?,
                dataSource: DataSource,
                isFirstResource: Boolean,
            ): Boolean {
                // The tint is removed before setImageBitmap runs, so the loaded bitmap shows its
                // own colors. Returning false lets Glide still deliver the bitmap to get().
                imageView.clearColorFilter()
                return false
            }
        }
    }
}
