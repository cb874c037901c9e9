/*
 * A step indicator built from an inflated image-and-text layout drawn over a step-button
 * background. Selecting it swaps the image for the step number text, and disabling it dims the
 * whole view. Callers fill in the number and the name through setStepNumber and setStepName, which
 * write directly into the binding.
 */
package io.zalvovia.prismtouch.onboarding.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.ImageTextHolderBinding
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.base.view.hide
import io.zalvovia.prismtouch.base.view.show

class StepButton: ConstraintLayout {

    /**
     * This is set only when ViewUtils.createThemedInflater returns non-null. setSelected and the setters
     * read it and throw if it was never set.
     */
    lateinit var binding: ImageTextHolderBinding

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    /**
     * Every constructor calls this method. The background is set even when the themed inflater is
     * null and no layout is inflated.
     */
    fun initView() {
        ViewUtils.createThemedInflater(context)?.let {
            binding = ImageTextHolderBinding.inflate(it, this)
        }
        background = AppCompatResources.getDrawable(context, R.drawable.item_step_button)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Disabled buttons are drawn at 40% opacity and enabled ones fully opaque.
        alpha = if (enabled) 1f else 0.4f
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        // When selected, the view shows firstText, which holds the number from setStepNumber, and
        // hides firstImage. When unselected it does the reverse.
        if(selected) {
            binding.firstText.show()
            binding.firstImage.hide()
        }
        else {
            binding.firstText.hide()
            binding.firstImage.show()
        }
    }

    fun setStepName(stepName: String) {
        binding.secondText.text = stepName
    }

    fun setStepNumber(stepNumber: Int) {
        binding.firstText.text = stepNumber.toString()
    }
}
