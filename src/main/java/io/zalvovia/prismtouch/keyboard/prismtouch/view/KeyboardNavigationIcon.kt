/*
 * A navigation icon view that shows a drawable, a coloured label and, if asked, either a dot
 * indicator or a counter text. Constructors given an AttributeSet read the styled values into
 * fields first and then inflate and bind the layout. onFinishInflate binds again and copies those
 * fields into the child views, except in edit mode. The indicator and the counter exclude each
 * other: each show method hides the other one.
 */
package io.zalvovia.prismtouch.keyboard.prismtouch.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.ui.binding.KeyboardNavigationIconBinding
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.base.view.hide
import io.zalvovia.prismtouch.base.view.show

class KeyboardNavigationIcon : ConstraintLayout {
  private var label: String = ""
  /**
   * This is the value later passed to setTextColor. readAttributes replaces it with a colour taken
   * from the styled attribute, or from the primary colour resource if that attribute is missing.
   */
  private var labelColor = R.color.design_default_color_primary
  private var iconDrawable: Drawable? = null
  private lateinit var binding: KeyboardNavigationIconBinding

  constructor(context: Context) : super(context) {
    inflateLayout()
  }

  constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
    readAttributes(attrs)
    inflateLayout()
  }

  constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
    readAttributes(attrs)
    inflateLayout()
  }

  /**
   * This runs only after inflation from XML, so instances built in code never reach
   * applyAttributes.
   */
  override fun onFinishInflate() {
    super.onFinishInflate()
    binding = KeyboardNavigationIconBinding.bind(this)
    if (!isInEditMode) {
      applyAttributes()
    }
  }

  fun showCounter(counter: String) {
    binding.imageIndicator.hide()
    binding.imageCounter.show()
    binding.imageCounter.text = counter
  }

  fun showIndicator() {
    binding.imageCounter.hide()
    binding.imageIndicator.show()
  }

  fun hideIndicatorAndCounter() {
    binding.imageIndicator.hide()
    binding.imageCounter.hide()
  }

  @SuppressLint("ResourceAsColor")
  fun readAttributes(attrs: AttributeSet) {
    // Index 0 is read as the label, 1 as the label colour and 2 as the icon. A missing label
    // becomes an empty string and a missing drawable stays null.
    val ta = context.theme.obtainStyledAttributes(attrs,
      R.styleable.KeyboardNavigationIcon, 0, 0)
    label = ta.getString(
      0
    ) ?: ""
    labelColor = ta.getColor(1, ContextCompat.getColor(context, R.color.design_default_color_primary))
    iconDrawable = ta.getDrawable(2)
    // Every value is copied into a field before the TypedArray is recycled.
    ta.recycle()
  }

  @SuppressLint("ResourceAsColor")
  fun applyAttributes() {
    // A null drawable keeps whatever icon the layout already supplies.
    if (iconDrawable != null) {
      binding.icon.setImageDrawable(iconDrawable)
    }
    binding.label.text = label
    binding.label.setTextColor(labelColor)
  }

  fun inflateLayout() {
    // The layout is bound right away so the show and hide methods work before onFinishInflate.
    // With no themed inflater nothing is inflated and binding stays unset.
    val inflater = ViewUtils.createThemedInflater(context) ?: return
    inflater.inflate(R.layout.keyboard_navigation_icon, this)
    binding = KeyboardNavigationIconBinding.bind(this)
  }
}
