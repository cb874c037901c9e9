package io.zalvovia.prismtouch.dashboard.presenter

import io.zalvovia.prismtouch.dashboard.model.PrintLabelEvent
import wm.p_2

object PrintLabelEventFilter : p_2<Any> {
    /**
     * Compares exact classes; a PrintLabelEvent subclass does not pass.
     */
    override fun a(it: Any): Boolean = it::class.java == PrintLabelEvent::class.java
}
