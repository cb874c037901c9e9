package io.zalvovia.prismtouch.dashboard.presenter

import io.zalvovia.prismtouch.dashboard.model.AddEventResultEvent
import wm.n_2

object AddEventResultIdentity : n_2<Any, AddEventResultEvent> {
    /**
     * Throws ClassCastException for any other type, so run AddEventResultEventFilter first.
     */
    override fun apply(obj: Any): AddEventResultEvent = obj as AddEventResultEvent
}
