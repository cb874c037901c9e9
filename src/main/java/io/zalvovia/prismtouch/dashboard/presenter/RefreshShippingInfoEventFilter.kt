package io.zalvovia.prismtouch.dashboard.presenter

import io.zalvovia.prismtouch.shippinglabel.model.RefreshShippingInfoEvent
import wm.p_2

object RefreshShippingInfoEventFilter : p_2<Any> {
    /**
     * Compares exact classes; a RefreshShippingInfoEvent subclass does not pass.
     */
    override fun a(it: Any): Boolean = it::class.java == RefreshShippingInfoEvent::class.java
}
