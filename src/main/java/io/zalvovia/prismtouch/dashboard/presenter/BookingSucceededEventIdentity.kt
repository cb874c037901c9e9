/*
 * Casts any object to BookingSucceededEvent; an object of another runtime type makes the cast
 * throw ClassCastException.
 */
package io.zalvovia.prismtouch.dashboard.presenter

import io.zalvovia.prismtouch.shipping.booking.model.BookingSucceededEvent
import io.reactivex.functions.Function

object BookingSucceededEventIdentity : Function<Any, BookingSucceededEvent> {
    override fun apply(obj: Any): BookingSucceededEvent = obj as BookingSucceededEvent
}
