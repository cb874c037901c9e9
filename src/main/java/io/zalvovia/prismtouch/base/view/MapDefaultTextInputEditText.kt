/*
 * A compound field combining a text input, a map button and a progress bar, switched between three
 * visibility states. The constructor reads the hint and max-lines attributes and inflates the
 * layout into this view. onFinishInflate then binds the children and applies those values. Every
 * public method goes through the lateinit binding, so calling one before onFinishInflate throws
 * UninitializedPropertyAccessException.
 */
package io.zalvovia.prismtouch.base.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.textfield.TextInputLayout
import app.ui.binding.LoginFormBinding2
import io.zalvovia.prismtouch.R

class MapDefaultTextInputEditText : ConstraintLayout {

    private lateinit var binding: LoginFormBinding2

    private var hint: String? = ""

    private var maxLines: Int = 1

    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        readAttributes(attrs)
        inflateLayout()
    }

    constructor(
        context: Context,
        attrs: AttributeSet
    ) : super(context, attrs) {
        readAttributes(attrs)
        inflateLayout()
    }

    private fun readAttributes(set: AttributeSet) {
        context.theme.obtainStyledAttributes(
            set, R.styleable.ClearableEditTextView, 0, 0
        ).apply {
            hint = getString(R.styleable.ClearableEditTextView_formHint)
            // Falls back to 1 line when formMaxLines is absent, while hint becomes null when
            // formHint is absent.
            maxLines = getInt(R.styleable.ClearableEditTextView_formMaxLines, 1)
            recycle()
        }
    }

    private fun inflateLayout() {
        // When createThemedInflater returns null, the ?. call skips inflation, so no children are
        // added.
        ViewUtils.createThemedInflater(context)
            ?.inflate(R.layout.item_map_default_input, this, true)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = LoginFormBinding2.bind(this)
        binding.inputLayout.hint = hint
        binding.editText.maxLines = maxLines
    }

    fun getEditText(): ClearableDefaultTextInputEditText {
        return binding.editText
    }

    val openMapButton: AppCompatButton
        get() = binding.button

    fun getEditTextContainer(): TextInputLayout {
        return binding.inputLayout
    }

    fun resetEditText() {
        binding.editText.hideClearIcon()
    }

    fun showProgress() {
        binding.progressBar.showView()
        binding.editText.hideClearIcon()
    }

    fun hideProgress() {
        binding.progressBar.hideView()
        // Hides the spinner, then restores whichever button state the current text calls for, so
        // the field is not left with neither control showing.
        setOpenMapState()
    }

    fun showOpenMapButton() {
        binding.button.hideView()
        binding.editText.showClearIcon()
        binding.progressBar.hideView()
    }

    fun showMapButton() {
        binding.button.showView()
        binding.editText.hideClearIcon()
        binding.progressBar.hideView()
    }

    fun setOpenMapState() {
        // For example, text of two spaces counts as blank and shows the map button, while "abc"
        // hides it and shows the clear icon.
        if (binding.editText.text.isNullOrBlank()) {
            showMapButton()
        } else {
            showOpenMapButton()
        }
    }

}
