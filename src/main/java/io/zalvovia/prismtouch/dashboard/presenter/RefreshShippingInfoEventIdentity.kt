package io.zalvovia.prismtouch.dashboard.presenter

import io.zalvovia.prismtouch.shippinglabel.model.RefreshShippingInfoEvent
import wm.n_2

object RefreshShippingInfoEventIdentity : n_2<Any, RefreshShippingInfoEvent> {
    /**
     * Throws ClassCastException for any other type, so run RefreshShippingInfoEventFilter first.
     */
    override fun apply(obj: Any): RefreshShippingInfoEvent = obj as RefreshShippingInfoEvent
}
