/*
 * Returns true only when an object's runtime class equals BookingSucceededEvent exactly; instances
 * of subclasses are rejected.
 */
package io.zalvovia.prismtouch.dashboard.presenter

import io.zalvovia.prismtouch.shipping.booking.model.BookingSucceededEvent
import io.reactivex.functions.Predicate

object BookingSucceededEventFilter : Predicate<Any> {
    override fun test(it: Any): Boolean = it::class.java == BookingSucceededEvent::class.java
}
