/*
 * Creates a new RxJava PublishSubject on each call for dashboard states or intents; subscribers
 * receive only items emitted after subscribing.
 */
package app.rx2

import app.dashboard4.DashboardState
import app.dashboard4.DashboardIntent
import io.reactivex.subjects.PublishSubject

class SubjectFactory {
    fun createStateSubject(): PublishSubject<DashboardState> {
        return PublishSubject.create<DashboardState>()
    }

    fun createEventSubject(): PublishSubject<DashboardIntent> {
        return PublishSubject.create<DashboardIntent>()
    }
}
