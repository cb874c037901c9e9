package io.zalvovia.prismtouch.dashboard.presenter

import io.zalvovia.prismtouch.shippinglabel.model.RefreshShippingInfosEvent
import wm.p_2

object RefreshShippingInfosEventFilter : p_2<Any> {
    /**
     * Exact class comparison, so RefreshShippingInfosEvent subclasses are rejected here.
     */
    override fun a(it: Any): Boolean = it::class.java == RefreshShippingInfosEvent::class.java
}
