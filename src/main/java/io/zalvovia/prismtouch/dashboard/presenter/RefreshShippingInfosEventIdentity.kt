/*
 * Casts any object to RefreshShippingInfosEvent; an object of another runtime type makes the cast
 * throw ClassCastException.
 */
package io.zalvovia.prismtouch.dashboard.presenter

import io.zalvovia.prismtouch.shippinglabel.model.RefreshShippingInfosEvent
import io.reactivex.functions.Function

object RefreshShippingInfosEventIdentity : Function<Any, RefreshShippingInfosEvent> {
    override fun apply(obj: Any): RefreshShippingInfosEvent = obj as RefreshShippingInfosEvent
}
