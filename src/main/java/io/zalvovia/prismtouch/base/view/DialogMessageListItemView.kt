/*
 * Constraint layout that inflates a TwoTextBinding into itself with the themed inflater from
 * ViewUtils when constructed, then shows a single message in the binding's messageText view.
 */
package io.zalvovia.prismtouch.base.view

import android.content.Context
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.TwoTextBinding

class DialogMessageListItemView : ConstraintLayout {

    lateinit var binding: TwoTextBinding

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
     * If ViewUtils.createThemedInflater returns null, binding stays uninitialized and either setMessage
     * throws UninitializedPropertyAccessException.
     */
    fun inflateBinding() {
        ViewUtils.createThemedInflater(context)?.let {
            binding = TwoTextBinding.inflate(it, this)
        }
    }

    fun setMessage(message: String) {
        binding.messageText.text = message
    }

    /**
     * This overload also installs LinkMovementMethod so clickable spans in the message respond to
     * taps. The String overload leaves the movement method as it was, so a view that once got a
     * Spannable keeps link handling.
     */
    fun setMessage(message: Spannable) {
        binding.messageText.text = message
        binding.messageText.movementMethod = LinkMovementMethod.getInstance()
    }
}
