/*
 * Wraps an inflated search layout: the text field, its error-showing input layout and a progress
 * bar. Callers toggle the bar around their own work; nothing here starts or stops it.
 */
package io.zalvovia.prismtouch.base.view

import android.content.Context
import android.text.Editable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.doAfterTextChanged
import app.ui.binding.SearchInputBinding
import app.ui.getTextOrEmpty

/**
 * Search field with a loading indicator, built on SearchInputBinding like
 * LoadingClearableLightTextInputEditText.
 */
class LoadingClearableDefaultTextInputEditText(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {

    private val binding: SearchInputBinding =
        SearchInputBinding.inflate(LayoutInflater.from(context), this)

    /** The field's text, or "" when it has none. */
    val text: String
        get() = binding.autocompleteEditText.getTextOrEmpty()

    /** Starts the field idle, with the loading indicator hidden. */
    fun setup() {
        hideLoading()
    }

    fun setOnTextChange(listener: (Editable?) -> Unit) {
        // Each call adds another watcher, and earlier listeners stay attached.
        binding.autocompleteEditText.doAfterTextChanged(listener)
    }

    fun setText(text: CharSequence) {
        // This also reaches the watchers added by setOnTextChange.
        binding.autocompleteEditText.setText(text)
    }

    fun setErrorText(error: CharSequence?) {
        binding.autocompleteInputTextLayout.error = error
    }

    fun showLoading() {
        binding.progressBar.visibility = View.VISIBLE
    }

    fun hideLoading() {
        binding.progressBar.visibility = View.GONE
    }

    /**
     * The bar's visibility is the only loading state, so this reflects the last show or hide call.
     */
    fun isLoading(): Boolean = binding.progressBar.visibility == View.VISIBLE
}
