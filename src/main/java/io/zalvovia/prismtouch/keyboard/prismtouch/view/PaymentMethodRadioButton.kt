/*
 * A radio button that shows one payment method as its text, with an end icon chosen from the
 * method type or, for bank transfers, from the bank name. Every constructor runs applyStyle for
 * padding, width, background, text colour and single-line ellipsizing. Text and icon are refreshed
 * only through setSelected, which reads the stored paymentMethod. So after setPaymentMethod, a
 * selection change is needed before the new method appears.
 */
package io.zalvovia.prismtouch.keyboard.prismtouch.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.core.content.ContextCompat
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.onboarding.model.PaymentMethod
import app.util.ImageHelper
import java.util.Locale

/**
 * A radiobutton to show active and selected payment method.
 */
class PaymentMethodRadioButton : AppCompatRadioButton {
  /**
   * This is null for instances inflated from XML until setPaymentMethod is called. Until then
   * updateDrawableForType changes nothing.
   */
  private var paymentMethod: PaymentMethod? = null

  /**
   * customBackground is a drawable resource id. When it is null, applyStyle uses the theme's
   * selectableItemBackground.
   */
  constructor(context: Context, paymentMethod: PaymentMethod, customBackground: Int? = null) : super(context) {
    this.paymentMethod = paymentMethod
    applyStyle(context, customBackground)
  }

  constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
    applyStyle(context)
  }

  constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
    applyStyle(context)
  }

  fun applyStyle(context: Context, customBackground: Int? = null) {
    // Start padding uses the large value and end padding the medium one. Top and bottom both use
    // the extra-small value.
    val paddingEnd = context.resources.getDimensionPixelOffset(R.dimen.padding_m)
    val paddingTop = context.resources.getDimensionPixelOffset(R.dimen.padding_xs)
    val paddingStart = context.resources.getDimensionPixelOffset(R.dimen.padding_l)
    // These layout params assume a LinearLayout parent and wrap content in both directions.
    val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
      LinearLayout.LayoutParams.WRAP_CONTENT)
    val background = customBackground ?: ImageHelper.getThemeAttrResourceId(context, R.attr.selectableItemBackground)
    setPadding(paddingStart, paddingTop, paddingEnd, paddingTop)
    setLayoutParams(layoutParams)
    setBackground(ContextCompat.getDrawable(context, background))
    // The theme's text colour (#212121 in the app's light theme), readable on the dark keyboard too.
    setTextColor(ImageHelper.getThemeAttrData(context, R.attr.colorBlackText))
    // The maximum width, together with single-line mode and END ellipsizing, cuts long method
    // names short with an ellipsis.
    setMaxWidth(context.resources.getDimensionPixelOffset(R.dimen.size_l))
    setSingleLine(true)
    // Setting isSelected goes through the overridden setSelected, which calls
    // updateDrawableForType. In the first constructor paymentMethod is already assigned, so its
    // icon and text appear during construction.
    isSelected = false
    ellipsize = TextUtils.TruncateAt.END
  }

  /**
   * A null method or an unknown type leaves the current drawables and text untouched. Known types
   * show an end icon beside their name.
   */
  fun updateDrawableForType() {
    when (paymentMethod?.type) {
      "bank_transfer" -> updateBankDrawable()
      "cash" -> {
        setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_asset_cash, 0)
        this.text = context.getString(R.string.payment_method_button_cash)
      }
      "vt_web" -> {
        setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_asset_midtrans, 0)
        this.text = context.getString(R.string.payment_method_button_vt_web)
      }
      "selly_payment" -> {
        setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_asset_selly, 0)
        this.text = context.getString(R.string.payment_method_button_selly_payment)
      }
    }
  }

  fun updateBankDrawable() {
    // The bank name is matched without regard to case by uppercasing it in the ROOT locale, but it
    // is shown as given. For example, "bca" gets the BCA icon with the text "bca". An unknown or
    // null name clears every compound drawable and sets the raw name as text.
    val bankMethod = paymentMethod?.information?.bankName
    when (bankMethod?.uppercase(Locale.ROOT)) {
      "BCA" -> {
        setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_asset_bca, 0)
        this.text = bankMethod
      }
      "BNI" -> {
        setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_asset_bni, 0)
        this.text = bankMethod
      }
      "BRI" -> {
        setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_asset_bri, 0)
        this.text = bankMethod
      }
      "MANDIRI" -> {
        setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_asset_mandiri, 0)
        this.text = bankMethod
      }
      else -> {
        setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        this.text = bankMethod
      }
    }

  }

  fun setPaymentMethod(paymentMethod: PaymentMethod) {
    this.paymentMethod = paymentMethod
  }

  /**
   * Every selection change reapplies the icon and text, so what is shown follows the stored
   * method.
   */
  override fun setSelected(value: Boolean) {
    super.setSelected(value)
    updateDrawableForType()
  }
}
