/*
 * Casts any object to RefreshShippingStatusEvent; an object of another runtime type makes the cast
 * throw ClassCastException.
 */
package io.zalvovia.prismtouch.dashboard.presenter

import io.zalvovia.prismtouch.dashboard.model.RefreshShippingStatusEvent
import io.reactivex.functions.Function

object RefreshShippingStatusEventIdentity : Function<Any, RefreshShippingStatusEvent> {
    override fun apply(obj: Any): RefreshShippingStatusEvent = obj as RefreshShippingStatusEvent
}
