/*
 * Casts any object to ShippingProvidersUpdatedEvent; an object of another runtime type makes the
 * cast throw ClassCastException at this point.
 */
package io.zalvovia.prismtouch.dashboard.presenter

import io.zalvovia.prismtouch.settings.shipping.model.ShippingProvidersUpdatedEvent
import io.reactivex.functions.Function

object ShippingProvidersUpdatedEventIdentity : Function<Any, ShippingProvidersUpdatedEvent> {
    override fun apply(obj: Any): ShippingProvidersUpdatedEvent = obj as ShippingProvidersUpdatedEvent
}
