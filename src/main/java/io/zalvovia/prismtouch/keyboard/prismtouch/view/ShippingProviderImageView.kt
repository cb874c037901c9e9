/*
 * A pair of images: the first is a promo badge that can be shown or hidden, and the second holds
 * the provider picture, which callers reach through getProviderImageView. Every constructor
 * inflates the pair layout into this view. Each accessor binds anew instead of keeping a binding
 * field.
 */
package io.zalvovia.prismtouch.keyboard.prismtouch.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import app.ui.binding.ImagePairBinding2
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.base.view.hide
import io.zalvovia.prismtouch.base.view.show

class ShippingProviderImageView: LinearLayoutCompat {
  constructor(context: Context) : super(context) {
    inflateLayout()
  }

  constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
    inflateLayout()
  }

  constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
    inflateLayout()
  }

  fun getProviderImageView(): AppCompatImageView {
    val binding = ImagePairBinding2.bind(this)
    return binding.secondImage
  }

  fun showPromoIcon() {
    val binding = ImagePairBinding2.bind(this)
    binding.firstImage.show()
  }

  fun hidePromoIcon() {
    val binding = ImagePairBinding2.bind(this)
    binding.firstImage.hide()
  }

  fun inflateLayout() {
    val inflater = ViewUtils.createThemedInflater(context) ?: return
    // Passing true attaches the inflated children to this view, and the bind calls in the other
    // methods depend on that. With no themed inflater nothing is inflated.
    inflater.inflate(R.layout.image_pair_layout, this, true)
  }
}
