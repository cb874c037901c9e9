/*
 * Hands out RxJava PublishSubjects for ActivationState and ScreenAction; each call builds a new,
 * unshared subject that relays only items emitted after subscription.
 */
package app.events3

import app.bankaccount.navigation.ActivationState
import app.bankaccount.navigation.ScreenAction
import io.reactivex.subjects.PublishSubject

class EventSubjects {
    fun createEventSubject(): PublishSubject<ActivationState> {
        return io.reactivex.subjects.PublishSubject.create()
    }

    fun createActionSubject(): PublishSubject<ScreenAction> {
        return io.reactivex.subjects.PublishSubject.create()
    }
}
