package io.zalvovia.prismtouch.dashboard.presenter

import io.zalvovia.prismtouch.shipping.booking.model.BookingSucceededEvent
import wm.n_2

object BookingSucceededEventIdentity : n_2<Any, BookingSucceededEvent> {
    /**
     * Throws ClassCastException for any other type, so run BookingSucceededEventFilter first.
     */
    override fun apply(obj: Any): BookingSucceededEvent = obj as BookingSucceededEvent
}
