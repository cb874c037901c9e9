package io.zalvovia.prismtouch.dashboard.presenter

import io.zalvovia.prismtouch.dashboard.model.ResiResultEvent
import wm.p_2

object ResiResultEventFilter : p_2<Any> {
    /**
     * Exact class comparison, so ResiResultEvent subclasses are rejected here.
     */
    override fun a(it: Any): Boolean = it::class.java == ResiResultEvent::class.java
}
