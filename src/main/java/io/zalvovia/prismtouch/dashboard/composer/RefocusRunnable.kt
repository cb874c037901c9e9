/*
 * When run, drops and re-requests focus on a text field that already holds it; unfocused fields
 * are left alone.
 */
package io.zalvovia.prismtouch.dashboard.composer

import io.zalvovia.prismtouch.base.view.CurrencySignedLightTextInputEditText

internal class RefocusRunnable(
    private val text: CurrencySignedLightTextInputEditText
) : Runnable {
    override fun run() {
        if (text.hasFocus()) {
            text.clearFocus()
            text.requestFocus()
            text.requestFocusFromTouch()
        }
    }
}
