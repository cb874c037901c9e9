package io.zalvovia.prismtouch.dashboard.presenter

import io.zalvovia.prismtouch.shippinglabel.model.RefreshShippingInfoEvent
import wm.n_2

object RefreshShippingInfoEventIdentity2 : n_2<Any, RefreshShippingInfoEvent> {
    /**
     * Same cast as RefreshShippingInfoEventIdentity; throws ClassCastException on other types.
     */
    override fun apply(obj: Any): RefreshShippingInfoEvent = obj as RefreshShippingInfoEvent
}
