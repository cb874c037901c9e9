package app.events2

import app.shipping4.ShippingCostEvent
import app.shipping4.ShippingCostState
import io.reactivex.subjects.PublishSubject

/**
 * Creates new subjects for the events and the states.
 */
class EventSubjectFactory {

    /**
     * Each call returns a new subject that replays nothing to late subscribers.
     */
    fun createEventSubject(): PublishSubject<ShippingCostEvent> = PublishSubject.create()

    fun createStateSubject(): PublishSubject<ShippingCostState> = PublishSubject.create()
}
