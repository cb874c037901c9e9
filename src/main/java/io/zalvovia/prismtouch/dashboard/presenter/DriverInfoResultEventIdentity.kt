package io.zalvovia.prismtouch.dashboard.presenter

import io.zalvovia.prismtouch.dashboard.model.DriverInfoResultEvent
import wm.n_2

object DriverInfoResultEventIdentity : n_2<Any, DriverInfoResultEvent> {
    /**
     * Throws ClassCastException for any other type, so run DriverInfoResultEventFilter first.
     */
    override fun apply(obj: Any): DriverInfoResultEvent = obj as DriverInfoResultEvent
}
