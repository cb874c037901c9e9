/*
 * Builds a KeyboardActivationEntity from two KeyboardUtils checks run against the stored context:
 * whether the keyboard is enabled and whether it is selected.
 */
package app.dependency

import android.content.Context
import app.keyboard.presenter.KeyboardActivationEntity
import app.keyboard.util.KeyboardUtils

class DependencyFactory(
    private val context: Context,
) {

    fun create(): KeyboardActivationEntity {
        return KeyboardUtils.run {
            KeyboardActivationEntity(
                isPrismTouchEnabled(context),
                isPrismTouchSelected(context)
            )
        }
    }
}
