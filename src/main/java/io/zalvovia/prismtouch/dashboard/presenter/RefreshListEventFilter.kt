package io.zalvovia.prismtouch.dashboard.presenter

import io.zalvovia.prismtouch.dashboard.model.RefreshListEvent
import wm.p_2

object RefreshListEventFilter : p_2<Any> {
    /**
     * Exact class comparison, so RefreshListEvent subclasses are rejected here.
     */
    override fun a(it: Any): Boolean = it::class.java == RefreshListEvent::class.java
}
