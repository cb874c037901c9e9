package io.zalvovia.prismtouch.dashboard.presenter

import io.zalvovia.prismtouch.dashboard.model.RefreshListEvent
import wm.n_2

object RefreshListEventIdentity : n_2<Any, RefreshListEvent> {
    /**
     * Throws ClassCastException for any other type, so run RefreshListEventFilter first.
     */
    override fun apply(obj: Any): RefreshListEvent = obj as RefreshListEvent
}
