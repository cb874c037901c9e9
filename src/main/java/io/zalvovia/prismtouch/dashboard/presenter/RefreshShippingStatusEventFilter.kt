package io.zalvovia.prismtouch.dashboard.presenter

import io.zalvovia.prismtouch.dashboard.model.RefreshShippingStatusEvent
import wm.p_2

object RefreshShippingStatusEventFilter : p_2<Any> {
    /**
     * Compares exact classes; a RefreshShippingStatusEvent subclass does not pass.
     */
    override fun a(it: Any): Boolean = it::class.java == RefreshShippingStatusEvent::class.java
}
