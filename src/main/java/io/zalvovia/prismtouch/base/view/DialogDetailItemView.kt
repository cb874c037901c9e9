/*
 * Constraint layout that, when constructed, inflates a HeaderLayoutBinding into itself with the
 * themed inflater from ViewUtils. Each constructor ends in inflateBinding, so callers only fill
 * the view afterwards: setLeftText writes the binding's titleText view and setRightText writes its
 * subtitleText view.
 */
package io.zalvovia.prismtouch.base.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.HeaderLayoutBinding

class DialogDetailItemView : ConstraintLayout {

    lateinit var binding: HeaderLayoutBinding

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
            binding = HeaderLayoutBinding.inflate(it, this)
        }
    }

    fun setLeftText(leftText: String) {
        binding.titleText.text = leftText
    }

    fun setRightText(rightText: String) {
        binding.subtitleText.text = rightText
    }
}
