package io.zalvovia.prismtouch.dashboard.presenter

import io.zalvovia.prismtouch.dashboard.model.FilterEvent
import wm.p_2

object FilterEventFilter : p_2<Any> {
    /**
     * Compares exact classes; a FilterEvent subclass does not pass.
     */
    override fun a(it: Any): Boolean = it::class.java == FilterEvent::class.java
}
