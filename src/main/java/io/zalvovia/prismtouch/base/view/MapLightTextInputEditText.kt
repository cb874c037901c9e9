package io.zalvovia.prismtouch.base.view

import adapters.EditTextAdapters
import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.textfield.TextInputLayout
import app.ui.binding.InputFormBinding
import io.zalvovia.prismtouch.R

/**
 * Like the map input, it can only be created from a layout and applies attributes after inflation.
 */
class MapLightTextInputEditText : ConstraintLayout {

    private lateinit var binding: InputFormBinding

    private var hint: String? = ""

    private var maxLines: Int = 1

    private var inputType: Int = 1

    private var styled: Boolean = true

    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyleAttr: Int,
    ) : super(context, attrs, defStyleAttr) {
        // Values are stored now and applied in onFinishInflate, once children from inflateLayout
        // can be bound.
        readAttributes(attrs)
        inflateLayout()
    }

    constructor(
        context: Context,
        attrs: AttributeSet,
    ) : super(context, attrs) {
        readAttributes(attrs)
        inflateLayout()
    }

    private fun readAttributes(set: AttributeSet) {
        context.theme.obtainStyledAttributes(
            set,
            R.styleable.ClearableEditTextView,
            0,
            0
        ).apply {
            hint = getString(R.styleable.ClearableEditTextView_formHint)
            maxLines = getInt(R.styleable.ClearableEditTextView_formMaxLines, 1)
            // Missing inputType falls back to 1 and missing maxLines to 1.
            inputType = getInt(R.styleable.ClearableEditTextView_formInputType, 1)
            // Absent format attribute leaves the field styled.
            styled = getBoolean(R.styleable.ClearableEditTextView_format, true)
            // The typed array must not be touched after recycle.
            recycle()
        }
    }

    private fun inflateLayout() {
        ViewUtils.createThemedInflater(context)
            ?.inflate(R.layout.input_light_view, this, true)
    }

    /**
     * binding exists only after this runs; earlier calls to any accessor throw because binding is
     * lateinit.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = InputFormBinding.bind(this)
        binding.inputLayout.hint = hint
        binding.inputField.maxLines = maxLines
        EditTextAdapters.setInputType(binding.inputField, inputType)
        EditTextAdapters.setStyled(binding.inputField, styled)
    }

    val editText: ClearableLightTextInputEditText
        get() = binding.inputField

    val openMapButton: DefaultButton
        get() = binding.actionButton

    val editTextContainer: TextInputLayout
        get() = binding.inputLayout

    /**
     * Hides progress, then picks the button or clear icon from whether the text is blank.
     */
    fun resetEditText() {
        binding.progressBar.hideView()
        setOpenMapState()
    }

    fun showProgress() {
        binding.progressBar.showView()
        binding.inputField.hideClearIcon()
    }

    fun showOpenMapButton() {
        binding.actionButton.hideView()
        binding.inputField.showClearIcon()
        binding.progressBar.hideView()
    }

    fun showMapButton() {
        binding.actionButton.showView()
        binding.inputField.hideClearIcon()
        binding.progressBar.hideView()
    }

    /**
     * Whitespace-only text counts as empty and shows the action button.
     */
    fun setOpenMapState() {
        if (binding.inputField.text.isNullOrBlank()) {
            showMapButton()
        } else {
            showOpenMapButton()
        }
    }
}
