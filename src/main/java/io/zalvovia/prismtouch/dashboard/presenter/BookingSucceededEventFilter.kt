package io.zalvovia.prismtouch.dashboard.presenter

import io.zalvovia.prismtouch.shipping.booking.model.BookingSucceededEvent
import wm.p_2

object BookingSucceededEventFilter : p_2<Any> {
    /**
     * Exact class comparison, so subclasses of BookingSucceededEvent are rejected here.
     */
    override fun a(it: Any): Boolean = it::class.java == BookingSucceededEvent::class.java
}
