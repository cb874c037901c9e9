package io.zalvovia.prismtouch.dashboard.presenter

import io.zalvovia.prismtouch.dashboard.model.ScanResiResultEvent
import wm.p_2

object ScanResiResultEventFilter : p_2<Any> {
    /**
     * Compares exact classes; a ScanResiResultEvent subclass does not pass.
     */
    override fun a(it: Any): Boolean = it::class.java == ScanResiResultEvent::class.java
}
