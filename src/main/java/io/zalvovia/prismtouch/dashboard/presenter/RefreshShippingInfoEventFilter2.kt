/*
 * Returns true only when an object's runtime class equals RefreshShippingInfoEvent exactly, the
 * same test as RefreshShippingInfoEventFilter.
 */
package io.zalvovia.prismtouch.dashboard.presenter

import io.zalvovia.prismtouch.shippinglabel.model.RefreshShippingInfoEvent
import io.reactivex.functions.Predicate

object RefreshShippingInfoEventFilter2 : Predicate<Any> {
    override fun test(it: Any): Boolean = it::class.java == RefreshShippingInfoEvent::class.java
}
