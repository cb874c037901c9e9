/*
 * Each call returns a new PublishSubject for SbbrAction or SbbrState; none is cached.
 */
package events

import io.reactivex.subjects.PublishSubject
import state.SbbrAction
import state.SbbrState

class EventSubjects {
    fun newActionSubject(): PublishSubject<SbbrAction> = PublishSubject.create()
    fun newStateSubject(): PublishSubject<SbbrState> = PublishSubject.create()
}
