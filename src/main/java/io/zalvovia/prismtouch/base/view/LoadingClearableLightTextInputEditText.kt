/*
 * Wraps a search input layout and configures its inner edit text from ClearableEditTextView
 * attributes. Both constructors require an AttributeSet, so the view is built from XML.
 * readAttributes fills the fields first, and setupBinding then inflates the layout and pushes
 * those values onto the text field and its hint.
 */
package io.zalvovia.prismtouch.base.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.SearchInputBinding
import app.ui.getTextOrEmpty
import io.zalvovia.prismtouch.R

internal class LoadingClearableLightTextInputEditText : ConstraintLayout {

    private lateinit var binding: SearchInputBinding
    private var hint: String? = ""
    private var maxLines: Int = 1
    private var clearMode: Int = 1
    private var clearEnabled: Boolean = true
    /**
     * When the size attribute is absent, this stays at 1 pixel.
     */
    private var textSize: Float = 1F

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        readAttributes(attrs)
        setupBinding()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        readAttributes(attrs)
        setupBinding()
    }

    private fun readAttributes(it: AttributeSet) {
        val typedArray = context.theme.obtainStyledAttributes(
            it,
            R.styleable.ClearableEditTextView,
            0,
            0
        )

        // This is null when the attribute is absent, which leaves the layout with no hint.
        hint = typedArray.getString(1)
        // The fallback is clearMode's value at this point, which is its initial 1, because
        // clearMode is only read on the next line.
        maxLines = typedArray.getInt(3, clearMode)
        clearMode = typedArray.getInt(2, clearMode)
        clearEnabled = typedArray.getBoolean(4, true)
        textSize =
            typedArray.getDimensionPixelSize(5, 1).toFloat()

        // The typed array is recycled only after every value has been copied into the fields.
        typedArray.recycle()
    }

    private fun setupBinding() {
        val inflater = ViewUtils.createThemedInflater(context)

        inflater?.also {
            binding = SearchInputBinding.inflate(it, this)
        }
        // These assignments depend on readAttributes having already run, which both constructors
        // guarantee.
        binding.autocompleteInputTextLayout.hint = hint
        binding.autocompleteEditText.maxLines = maxLines
        // The clearMode value is used as the number of lines, and clearEnabled decides whether the
        // field is single-line.
        binding.autocompleteEditText.setLines(clearMode)
        binding.autocompleteEditText.setSingleLine(clearEnabled)
        // The size is applied in raw pixels because it was read with getDimensionPixelSize.
        binding.autocompleteEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
    }

    fun getText(): String? {
        // The edit text's content is returned through the getTextOrEmpty helper.
        return binding.autocompleteEditText.getTextOrEmpty()
    }

    fun setText(text: CharSequence) {
        binding.autocompleteEditText.setText(text)
    }


}
