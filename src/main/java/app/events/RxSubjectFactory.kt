package app.events

import app.keyboard.util.KeyboardUtils
import io.reactivex.subjects.PublishSubject
import session.events.PermissionState
import session.events.SessionEvent

/**
 * Each call returns a new PublishSubject. It replays nothing, so a subscriber only sees events
 * emitted after it subscribes.
 */
class RxSubjectFactory {

    fun createActionSubject(): PublishSubject<PermissionState> {
        return PublishSubject.create()
    }

    fun createStateSubject(): PublishSubject<SessionEvent> {
        return PublishSubject.create()
    }

    /**
     * Returns the shared KeyboardUtils object itself, not a new instance.
     */
    fun getKeyboardUtils(): KeyboardUtils {
        return KeyboardUtils
    }

}
