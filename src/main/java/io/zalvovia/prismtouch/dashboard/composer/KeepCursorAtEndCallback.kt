/*
 * Given a start offset, moves the cursor of a currency input to its end; count is ignored.
 */
package io.zalvovia.prismtouch.dashboard.composer

import io.zalvovia.prismtouch.base.view.CurrencySignedLightTextInputEditText

internal class KeepCursorAtEndCallback(
    private val inputView: CurrencySignedLightTextInputEditText
) : (Int, Int) -> Unit {

    override fun invoke(start: Int, count: Int) {
        keepCursorAtEnd(start, count)
    }

    fun keepCursorAtEnd(start: Int, count: Int) {
        // With text "12.50" (length 5), start 2 moves the selection to 5; start 5 does nothing.
        if (start != inputView.length()) inputView.setSelection(inputView.length())
    }

}
