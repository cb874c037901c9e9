/*
 * Keeps the cursor of a currency text field at its end. When start differs from the text length,
 * for example start 2 with length 5, the selection moves to 5.
 */
package io.zalvovia.prismtouch.keyboard.prismtouch.view

import io.zalvovia.prismtouch.base.view.CurrencyLightTextInputEditText

private class MoveCursorToEnd(
    private val editText: CurrencyLightTextInputEditText
) : (Int, Int) -> Unit {
    override fun invoke(start: Int, end: Int) {
        if (start != editText.length()) {
            with(editText) {
                setSelection(length())
            }
        }
    }

}
