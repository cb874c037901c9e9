package app.util

import io.zalvovia.prismtouch.base.model.RxBusIdentifiedEvent
import io.reactivex.subjects.PublishSubject

object RxBus {

    val subject: PublishSubject<Any> = PublishSubject.create<Any>()

    /**
     * For keeping track of events that are sent within different component/class
     * You can use this "id" whenever for what you need
     */
    fun postWithId(id: Int, event: Any) {
        // Events are emitted only when g() returns true; otherwise they are dropped.
        // PublishSubject never replays to later subscribers.
        if (subject.g()) {
            subject.onNext(RxBusIdentifiedEvent(id, event))
        }
    }

    fun post(event: Any) {
        if (subject.g()) {
            subject.onNext(event)
        }
    }

}
