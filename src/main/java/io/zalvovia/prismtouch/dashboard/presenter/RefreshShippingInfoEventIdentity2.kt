/*
 * Casts any object to RefreshShippingInfoEvent, the same cast as RefreshShippingInfoEventIdentity;
 * other runtime types throw ClassCastException.
 */
package io.zalvovia.prismtouch.dashboard.presenter

import io.zalvovia.prismtouch.shippinglabel.model.RefreshShippingInfoEvent
import io.reactivex.functions.Function

object RefreshShippingInfoEventIdentity2 : Function<Any, RefreshShippingInfoEvent> {
    override fun apply(obj: Any): RefreshShippingInfoEvent = obj as RefreshShippingInfoEvent
}
