package io.zalvovia.prismtouch.dashboard.presenter

import io.zalvovia.prismtouch.dashboard.model.PrintLabelEvent
import wm.n_2

object PrintLabelEventIdentity : n_2<Any, PrintLabelEvent> {
    /**
     * Throws ClassCastException for any other type, so run PrintLabelEventFilter first.
     */
    override fun apply(obj: Any): PrintLabelEvent = obj as PrintLabelEvent
}
