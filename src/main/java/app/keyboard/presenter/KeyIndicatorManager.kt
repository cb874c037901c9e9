package app.keyboard.presenter

import app.data.LocalDataRepository
import io.zalvovia.prismtouch.keyboard.prismtouch.model.KeyIndicatorState

/**
 * Remembers which keyboard screens and notification contents the user has opened, so their
 * menu indicators are no longer shown. The ids are kept per user in [KeyIndicatorState].
 */
class KeyIndicatorManager(private val localRequestManager: LocalDataRepository) {

    fun isScreenOpened(screenId: String): Boolean =
        localRequestManager.getKeyboardIndicatorState().openedScreen.contains(screenId)

    fun containsAllScreens(screenIds: List<String>): Boolean =
        localRequestManager.getKeyboardIndicatorState().openedScreen.containsAll(screenIds)

    fun openScreen(screenId: String) {
        val state = localRequestManager.getKeyboardIndicatorState()
        if (!state.openedScreen.contains(screenId)) {
            localRequestManager.saveKeyboardIndicatorState(KeyIndicatorState(state.openedScreen + screenId))
        }
    }
}
