package io.zalvovia.prismtouch.dashboard.presenter

import io.zalvovia.prismtouch.shippinglabel.model.RefreshShippingInfosEvent
import wm.n_2

object RefreshShippingInfosEventIdentity : n_2<Any, RefreshShippingInfosEvent> {
    /**
     * Throws ClassCastException for any other type, so run RefreshShippingInfosEventFilter first.
     */
    override fun apply(obj: Any): RefreshShippingInfosEvent = obj as RefreshShippingInfosEvent
}
