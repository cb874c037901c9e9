/*
 * Returns true only when an object's runtime class equals RefreshShippingInfosEvent exactly;
 * instances of subclasses are rejected by this comparison.
 */
package io.zalvovia.prismtouch.dashboard.presenter

import io.zalvovia.prismtouch.shippinglabel.model.RefreshShippingInfosEvent
import io.reactivex.functions.Predicate

object RefreshShippingInfosEventFilter : Predicate<Any> {
    override fun test(it: Any): Boolean = it::class.java == RefreshShippingInfosEvent::class.java
}
