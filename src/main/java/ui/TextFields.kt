package ui

import android.widget.EditText
import app.ui.getTextOrEmpty

/**
 * The text of a form field as a String; a field with no text gives "".
 */
fun getText(editText: EditText): String = editText.getTextOrEmpty()
