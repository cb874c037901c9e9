/*
 * A LinearLayout that shows one invoice item with its price and an editable discount field, and
 * reads the typed discount back as a Discount. setItem binds the subtitle, then bindDiscountPrice,
 * then updateDiscountEnabled. The price is stored in footerText's tag and the item in
 * inputLayout's tag, and later reads come from these tags, so setItem must run before validation
 * or getInvoiceItemData. Text edits flow through an Rx subscription started at inflation to the
 * outside listener and then to validateDiscount.
 */
package io.zalvovia.prismtouch.keyboard.prismtouch.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import android.view.View
import android.widget.LinearLayout

import app.ui.binding.InputFieldBinding2

import app.util.Logger
import app.util.SpanTextHelper

import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.utils.NumberUtils
import io.zalvovia.prismtouch.base.utils.TransactionUtils
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.base.view.hideView
import io.zalvovia.prismtouch.base.view.showView
import io.zalvovia.prismtouch.dashboard.model.Discount
import io.zalvovia.prismtouch.keyboard.prismtouch.model.InvoiceItemViewModel

import io.reactivex.android.schedulers.AndroidSchedulers
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView

class DiscountItemView : LinearLayout {

    private lateinit var binding: InputFieldBinding2
    private var discountValueChangedListener: ((String) -> Unit)? = null

    // region ctors

    constructor(context: Context) : super(context) {
        inflateLayout()
    }
    // endregion

    private fun getOriginalPrice(): Int {
        // Reads the price stored by bindDiscountPrice; a missing or non-Int tag gives 0.
        return binding.footerText.tag as? Int ?: 0
    }

    // region flow
    private fun getDiscountText(it: CharSequence): String {
        // Ignores the emitted text and reads the field through getValue, so the listener gets
        // getValue's result rather than the raw characters.
        return binding.discountEditText.getValue()
    }

    private fun onDiscountValueChanged(it: String) {
        discountValueChangedListener?.invoke(it)
        // The listener runs before validation, so it gets the value even when validation then
        // shows an error.
        validateDiscount()
    }

    private fun logDiscountError(it: Throwable) {
        Logger.error(TAG, "Error in initDiscountValueChanged", it)
    }
    // endregion

    fun updateDiscountEnabled(item: InvoiceItemViewModel) {
        binding.inputLayout.tag = item

        // Depends on bindDiscountPrice having set the price tag first, as setItem does; otherwise
        // the field is disabled for a zero price.
        val originalPrice = getOriginalPrice()
        // A zero or missing price disables the field; a positive price enables it.
        binding.discountEditText.isEnabled = originalPrice > 0
    }

    fun showNoDiscount(item: InvoiceItemViewModel) {
        val priceText = context.getString(R.string.currency_format, NumberUtils.formatWithoutDecimals(item.price))
        binding.footerText.text = priceText
        // Clears only the strike-through bit, keeping other paint flags, which undoes an earlier
        // showDiscounted call.
        binding.footerText.paintFlags = binding.footerText.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
        binding.titleText.hideView()  // Hide discounted price.
    }

    fun showDiscounted(item: InvoiceItemViewModel) {
        binding.footerText.text = context.getString(R.string.currency_format, NumberUtils.formatWithoutDecimals(item.price))
        binding.footerText.paintFlags = binding.footerText.paintFlags.or(Paint.STRIKE_THRU_TEXT_FLAG)
        // The struck-through footer shows the full price and titleText shows the price after
        // TransactionUtils applies the item's discount.
        binding.titleText.text = context.getString(R.string.currency_format, NumberUtils.formatWithoutDecimals(TransactionUtils.getDiscountedInvoiceItemPrice(item)))
        binding.titleText.showView()
    }

    fun bindDiscountPrice(item: InvoiceItemViewModel) {
        binding.footerText.tag = item.price

        if (item.discount.isEmpty()) {
            showNoDiscount(item)
        } else {
            showDiscounted(item)
        }
    }

    fun getDiscount(): Discount {
        val editTextValue = binding.discountEditText.getValue()

        // Blank text gives Discount.empty; "abc" gets a unit from getDiscountType but fails
        // toIntOrNull, so it also gives Discount.empty.
        return when {
            editTextValue.isBlank() -> Discount.empty
            else -> {
                val discountUnit = TransactionUtils.getDiscountType(editTextValue)
                // Non-blank text that does not parse as an Int is treated as no discount.
                val discountValue = editTextValue.toIntOrNull() ?: return Discount.empty
                Discount(discountUnit, discountValue)
            }
        }

    }

    fun getInvoiceItemData(): InvoiceItemViewModel {
        // Falls back to an empty view model when no item has been stored by updateDiscountEnabled.
        return (binding.inputLayout.tag as? InvoiceItemViewModel) ?: InvoiceItemViewModel.empty()
    }

    fun clearDiscountValue() {
        binding.discountEditText.setText("")
    }

    @SuppressLint("CheckResult")
    fun initDiscountValueChanged() {
        // skipInitialValue stops a call on subscribe, observeOn keeps the view work on the main
        // thread, and the first detach ends the subscription, whose handle is not kept.
        RxTextView.textChanges(binding.discountEditText)
                .skipInitialValue()
                .map(::getDiscountText)
                .observeOn(AndroidSchedulers.mainThread())
                .takeUntil(RxView.detaches(this).take(1))
                .subscribe(::onDiscountValueChanged, ::logDiscountError)
    }

    fun inflateLayout() {
        ViewUtils.createThemedInflater(context)?.let { inflater ->
            binding = InputFieldBinding2.inflate(inflater, this, true)
        }
        // If the inflater was null, binding is unassigned here and this call throws.
        initDiscountValueChanged()
    }

    /**
     * Check if the discount amount is greater than the base price of the item. Prompt the user
     * if a discount is greater than the purchase price.
     *
     * @return true if it's a valid discount, false otherwise.
     */
    fun validateDiscount(): Boolean {
        val originalPrice = getOriginalPrice()
        val discount = getDiscount()
        val discountUnit = discount.unit
        val discountValue = discount.value ?: 0

        if (discount.isEmpty()) {
            return true
        }

        // True only when the unit is "idr"; a null unit becomes false, which never equals the
        // string. For example, price 50000 with "idr" 60000 fails, while other units are never
        // checked against the price.
        val isDiscountIdr = "idr" == discountUnit ?: false
        if (isDiscountIdr && discountValue > originalPrice) {
            binding.inputLayout.error = null
            binding.inputLayout.isErrorEnabled = true
            binding.inputLayout.error = SpanTextHelper.applyDefaultFont(
                    context, context.getString(R.string.invoice_discount_value_too_high_validation_message))
            return false
        }
        // A valid or empty discount clears any earlier error and its reserved space.
        binding.inputLayout.isErrorEnabled = false
        binding.inputLayout.error = null
        return true
    }

    fun setDiscountValueChangedListener(onDiscountValueChangedListener: (String) -> Unit) {
        discountValueChangedListener = onDiscountValueChangedListener
    }

    fun setFocusChangeListener(focusChangeListener: View.OnFocusChangeListener) {
        binding.discountEditText.onFocusChangeListener = focusChangeListener
    }

    fun setItem(itemViewModel: InvoiceItemViewModel) {
        binding.subtitleText.text = itemViewModel.oneLineInvoiceItem
        bindDiscountPrice(itemViewModel)
        updateDiscountEnabled(itemViewModel)
    }

    fun setOntouchListener(onTouchListener: View.OnTouchListener) {
        binding.discountEditText.setOnTouchListener(onTouchListener)
    }

    fun setPreFilledDiscountValue(itemViewModel: InvoiceItemViewModel) {
        if (itemViewModel.discount.isNotEmpty()) {
            // setText fires the text-change subscription, so the listener and validation run for
            // the prefilled value; an empty discount leaves the field unchanged.
            binding.discountEditText.setText(itemViewModel.discount.value.toString())
        }
    }

    companion object {
        private val TAG = DiscountItemView::class.java.simpleName
    }
}
