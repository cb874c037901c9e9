/*
 * Hands out a new PublishSubject for permission intents or view states on each call, so callers
 * must keep the one they subscribe to; returns the shared KeyboardUtils object.
 */
package app.events

import app.keyboard.util.KeyboardUtils
import io.reactivex.subjects.PublishSubject
import session.events.PermissionIntent
import session.events.PermissionViewState

class RxSubjectFactory {

    fun createActionSubject(): PublishSubject<PermissionIntent> {
        return PublishSubject.create()
    }

    fun createStateSubject(): PublishSubject<PermissionViewState> {
        return PublishSubject.create()
    }

    fun getKeyboardUtils(): KeyboardUtils {
        return KeyboardUtils
    }

}
