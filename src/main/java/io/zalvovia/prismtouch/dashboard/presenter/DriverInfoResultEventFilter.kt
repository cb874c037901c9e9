/*
 * Returns true only when an object's runtime class equals DriverInfoResultEvent exactly; instances
 * of subclasses are rejected.
 */
package io.zalvovia.prismtouch.dashboard.presenter

import io.zalvovia.prismtouch.dashboard.model.DriverInfoResultEvent
import io.reactivex.functions.Predicate

object DriverInfoResultEventFilter : Predicate<Any> {
    override fun test(it: Any): Boolean = it::class.java == DriverInfoResultEvent::class.java
}
