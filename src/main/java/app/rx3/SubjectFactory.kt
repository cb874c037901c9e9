/*
 * Each call makes a new PublishSubject, so separate calls never share emissions.
 */
package app.rx3

import io.reactivex.subjects.PublishSubject
import model.Event
import model.Update

class SubjectFactory {

    fun createEventSubject(): PublishSubject<Event> =
        PublishSubject.create()

    fun createStateSubject(): PublishSubject<Update> =
        PublishSubject.create()
}
