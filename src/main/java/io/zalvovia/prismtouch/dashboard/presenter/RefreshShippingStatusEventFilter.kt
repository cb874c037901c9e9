/*
 * Returns true only when an object's runtime class equals RefreshShippingStatusEvent exactly;
 * instances of subclasses are rejected by this comparison.
 */
package io.zalvovia.prismtouch.dashboard.presenter

import io.zalvovia.prismtouch.dashboard.model.RefreshShippingStatusEvent
import io.reactivex.functions.Predicate

object RefreshShippingStatusEventFilter : Predicate<Any> {
    override fun test(it: Any): Boolean = it::class.java == RefreshShippingStatusEvent::class.java
}
