/*
 * Constraint layout that, when constructed, inflates a TwoTextItemBinding into itself with the
 * themed inflater from ViewUtils. Each constructor ends in inflateBinding, so callers only fill
 * the view afterwards: setLeftText writes the binding's primaryText view and setRightText writes
 * its secondaryText view.
 */
package io.zalvovia.prismtouch.base.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.TwoTextItemBinding

class DialogDetailLastItemView : ConstraintLayout {

    lateinit var binding: TwoTextItemBinding

    constructor(context: Context) : super(context) {
        inflateBinding()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflateBinding()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflateBinding()
    }

    /**
     * If ViewUtils.createThemedInflater returns null, binding stays uninitialized and both setters throw
     * UninitializedPropertyAccessException.
     */
    fun inflateBinding() {
        ViewUtils.createThemedInflater(context)?.let {
            binding = TwoTextItemBinding.inflate(it, this)
        }
    }

    fun setLeftText(leftText: String) {
        binding.primaryText.text = leftText
    }

    fun setRightText(rightText: String) {
        binding.secondaryText.text = rightText
    }
}
