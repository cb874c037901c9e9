/*
 * Adapts the soft keyboard service to InputView, sending edits through its current input
 * connection, and does nothing where no connection exists.
 */
package keyboard.core

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import io.zalvovia.prismtouch.keyboard.keys.customkeyboard.SoftKeyboard
import io.zalvovia.prismtouch.keyboard.prismtouch.model.InputView

class SoftKeyboardInputView(private val softKeyboard: SoftKeyboard) : InputView {
    override fun deleteCharacter() {
        // A down event followed by an up event makes one complete key press, so the editor deletes
        // a single character.
        softKeyboard.currentInputConnection?.sendKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
        softKeyboard.currentInputConnection?.sendKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL))
    }

    override fun enterCharacter() {
        softKeyboard.sendKeyChar('\n')
    }

    override fun getInputType(currentInputEditorInfo: EditorInfo?) = currentInputEditorInfo?.inputType

    /**
     * Falls back to 0, meaning no caps mode, when no input connection is open.
     */
    override fun getCursorCapsMode(inputType: Int) = softKeyboard.currentInputConnection?.getCursorCapsMode(inputType) ?: 0

    override fun commitText(text: String) {
        // A cursor position of 1 puts the cursor right after the committed text.
        softKeyboard.currentInputConnection?.commitText(text, 1)
    }
}
