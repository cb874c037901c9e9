/*
 * A row that shows a payment provider as an image or a text label, with an optional trailing icon.
 * The XML constructors read the image resource, text and maximum text width from styled
 * attributes, then inflate the row binding and apply those values. In the layout editor, and in
 * the context-only constructor, none of this happens. binding is set only by inflateBinding, so
 * the setters need it to have run first. setPaymentRes and setPaymentText each clear the other
 * value, so only one of image and text shows at a time.
 */
package io.zalvovia.prismtouch.base.view

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import androidx.annotation.DrawableRes
import app.ui.binding.BarrierRowBinding
import io.zalvovia.prismtouch.R

class PaymentProviderView : RelativeLayout {
    companion object

    /**
     * Fallback for the max-width attribute, read once from resources on first use.
     */
    private val defaultMaxWidth: Int by lazy {
        context.resources.getDimensionPixelSize(R.dimen.payment_provider_max_width)
    }

    @DrawableRes
    private var paymentResId: Int? = 0
    private var paymentText: String? = ""
    private var maxWidth: Int = 0

    private lateinit var binding: BarrierRowBinding

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        if (isInEditMode.not()) {
            readAttributes(attrs)
            inflateBinding()
        }
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        if (isInEditMode.not()) {
            readAttributes(attrs)
            inflateBinding()
        }
    }

    fun readAttributes(attrs: AttributeSet?) {
        val styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.PaymentProviderView)
        // Attributes are read by position in the styleable array, so indices 0, 1 and 2 must match
        // its declared order. A missing image gives 0, and missing text gives null.
        paymentResId = styledAttributes.getResourceId(0, 0)
        paymentText = styledAttributes.getString(2)
        maxWidth = styledAttributes.getDimensionPixelSize(1, defaultMaxWidth)
        // All values are copied into fields before the TypedArray is recycled.
        styledAttributes.recycle()
    }

    fun inflateBinding() {
        ViewUtils.createThemedInflater(context)?.let {
            binding = BarrierRowBinding.inflate(it, this, true)
        }

        applyMaxWidthAndText()
        applyPaymentRes()
    }

    fun applyPaymentRes() {
        // A null id becomes 0, which leaves the image view empty.
        binding.firstImage.setImageResource(paymentResId ?: 0)
    }

    fun applyMaxWidthAndText() {
        binding.textView.maxWidth = maxWidth
        binding.textView.text = paymentText
    }

    fun setPaymentRes(@DrawableRes imageRes: Int?) {
        // Clearing the label leaves the image as the only content of the row.
        binding.textView.text = ""
        binding.firstImage.setImageResource(imageRes ?: 0)
    }

    fun setPaymentText(text: String?) {
        binding.firstImage.setImageResource(0)
        binding.textView.text = text
    }

    fun showTrailingIcon(@DrawableRes image: Int) {
        binding.secondImage.setImageResource(image)
        show(binding.secondImage)
    }

    fun hideTrailingIcon() {
        hide(binding.secondImage)
    }
}
