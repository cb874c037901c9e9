/*
 * Contract for text input: reading input type and caps mode, and committing, deleting and entering
 * characters.
 */
package io.zalvovia.prismtouch.keyboard.prismtouch.model

import android.view.inputmethod.EditorInfo

interface InputView {
    /**
     * Both the EditorInfo argument and the result may be null.
     */
    fun getInputType(currentInputEditorInfo: EditorInfo?): Int?
    fun getCursorCapsMode(inputType: Int): Int?
    fun commitText(str: String)
    fun deleteCharacter()
    fun enterCharacter()
}
