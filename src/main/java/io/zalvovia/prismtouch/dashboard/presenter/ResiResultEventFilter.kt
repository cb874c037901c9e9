/*
 * Returns true only when an object's runtime class equals ResiResultEvent exactly; instances of
 * subclasses are rejected.
 */
package io.zalvovia.prismtouch.dashboard.presenter

import io.zalvovia.prismtouch.dashboard.model.ResiResultEvent
import io.reactivex.functions.Predicate

object ResiResultEventFilter : Predicate<Any> {
    override fun test(it: Any): Boolean = it::class.java == ResiResultEvent::class.java
}
