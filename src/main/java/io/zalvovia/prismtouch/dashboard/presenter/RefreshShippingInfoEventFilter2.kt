package io.zalvovia.prismtouch.dashboard.presenter

import io.zalvovia.prismtouch.shippinglabel.model.RefreshShippingInfoEvent
import wm.p_2

object RefreshShippingInfoEventFilter2 : p_2<Any> {
    /**
     * Same exact class test as RefreshShippingInfoEventFilter; subclasses are rejected.
     */
    override fun a(it: Any): Boolean = it::class.java == RefreshShippingInfoEvent::class.java
}
