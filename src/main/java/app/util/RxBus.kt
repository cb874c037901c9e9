package app.util

import io.zalvovia.prismtouch.base.model.RxBusIdentifiedEvent
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

object RxBus {

    val subject: PublishSubject<Any> = PublishSubject.create<Any>()

    /**
     * For keeping track of events that are sent within different component/class
     * You can use this "id" whenever for what you need
     */
    fun postWithId(id: Int, event: Any) {
        // Events are emitted only when hasObservers() returns true; otherwise they are dropped.
        // PublishSubject never replays to later subscribers.
        if (subject.hasObservers()) {
            subject.onNext(RxBusIdentifiedEvent(id, event))
        }
    }

    fun post(event: Any) {
        if (subject.hasObservers()) {
            subject.onNext(event)
        }
    }

    // Other names callers use for the subject and post above.
    val busPublishSubject: PublishSubject<Any>
        get() = subject

    fun asObservable(): Observable<Any> = subject

    fun publish(event: Any) = post(event)

    /**
     * The bus's events of type T (subclasses included).
     */
    inline fun <reified T> registerObservable(): Observable<T> = subject.ofType(T::class.java)

    inline fun <reified T> get(): Observable<T> = registerObservable()

    @JvmName("getSubjectOf")
    inline fun <reified T> getSubject(): Observable<T> = registerObservable()
}
