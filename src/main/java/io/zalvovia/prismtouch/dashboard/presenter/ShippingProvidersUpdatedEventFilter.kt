/*
 * Returns true only when an object's runtime class equals ShippingProvidersUpdatedEvent exactly;
 * instances of subclasses are rejected by this comparison.
 */
package io.zalvovia.prismtouch.dashboard.presenter

import io.zalvovia.prismtouch.settings.shipping.model.ShippingProvidersUpdatedEvent
import io.reactivex.functions.Predicate

object ShippingProvidersUpdatedEventFilter : Predicate<Any> {
    override fun test(it: Any): Boolean = it::class.java == ShippingProvidersUpdatedEvent::class.java
}
