/*
 * Casts any object to RefreshShippingInfoEvent; an object of another runtime type makes the cast
 * throw ClassCastException.
 */
package io.zalvovia.prismtouch.dashboard.presenter

import io.zalvovia.prismtouch.shippinglabel.model.RefreshShippingInfoEvent
import io.reactivex.functions.Function

object RefreshShippingInfoEventIdentity : Function<Any, RefreshShippingInfoEvent> {
    override fun apply(obj: Any): RefreshShippingInfoEvent = obj as RefreshShippingInfoEvent
}
