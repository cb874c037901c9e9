package adapters

import android.graphics.Typeface
import android.widget.EditText

/**
 * Applies form attributes, read from a layout by the form views, to their edit text.
 */
object EditTextAdapters {

    @JvmStatic
    fun setInputType(editText: EditText, inputType: Int) {
        editText.inputType = inputType
    }

    /**
     * A styled field keeps the typeface its class applied; an unstyled one uses the default.
     */
    @JvmStatic
    fun setStyled(editText: EditText, styled: Boolean) {
        if (!styled) {
            editText.typeface = Typeface.DEFAULT
        }
    }
}
