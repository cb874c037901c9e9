package app.keyboard.presenter

/**
 * The keyboard's activation state: step 1 enables the IME in the system settings, step 2 selects
 * it as the current input method.
 */
data class KeyboardActivationEntity(
    val isKeyboardEnabled: Boolean,
    val isKeyboardSelected: Boolean
) {

    /** Both steps are done. */
    val isActivated: Boolean
        get() = isKeyboardEnabled && isKeyboardSelected

    /** Step 1 can be taken only while the keyboard is not enabled. */
    val canEnableKeyboard: Boolean
        get() = !isKeyboardEnabled

    /** Step 2 can be taken only once the keyboard is enabled and while it is not selected. */
    val canSelectKeyboard: Boolean
        get() = isKeyboardEnabled && !isKeyboardSelected
}
