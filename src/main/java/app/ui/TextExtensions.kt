package app.ui

import android.widget.EditText
import com.google.android.material.textfield.TextInputEditText

/**
 * Never returns null: null text gives an empty string.
 */
fun EditText.getTextOrEmpty(): String{
    return this.text?.toString() ?: ""
}

fun TextInputEditText.getTextOrEmpty(): String{
    return this.text?.toString() ?: ""
}

/**
 * The field's text, or "" when it has none.
 */
fun getText(editText: EditText): String = editText.getTextOrEmpty()
