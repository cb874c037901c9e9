/*
 * Contract for objects that are handed a SoftKeyboard through attachKeyboard.
 */
package app.keyboard.binding;

import io.zalvovia.prismtouch.keyboard.keys.customkeyboard.SoftKeyboard;

public interface KeyboardAttachable {
    void attachKeyboard(SoftKeyboard softKeyboard);
}
