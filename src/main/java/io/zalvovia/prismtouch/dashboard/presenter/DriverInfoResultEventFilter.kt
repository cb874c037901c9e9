package io.zalvovia.prismtouch.dashboard.presenter

import io.zalvovia.prismtouch.dashboard.model.DriverInfoResultEvent
import wm.p_2

object DriverInfoResultEventFilter : p_2<Any> {
    /**
     * Compares exact classes; a DriverInfoResultEvent subclass does not pass.
     */
    override fun a(it: Any): Boolean = it::class.java == DriverInfoResultEvent::class.java
}
