/*
 * Returns true only when an object's runtime class equals RefreshShippingInfoEvent exactly;
 * instances of subclasses are rejected by this comparison.
 */
package io.zalvovia.prismtouch.dashboard.presenter

import io.zalvovia.prismtouch.shippinglabel.model.RefreshShippingInfoEvent
import io.reactivex.functions.Predicate

object RefreshShippingInfoEventFilter : Predicate<Any> {
    override fun test(it: Any): Boolean = it::class.java == RefreshShippingInfoEvent::class.java
}
