/*
 * Returns true only when an object's runtime class equals FilterEvent exactly; instances of
 * subclasses are rejected.
 */
package io.zalvovia.prismtouch.dashboard.presenter

import io.zalvovia.prismtouch.dashboard.model.FilterEvent
import io.reactivex.functions.Predicate

object FilterEventFilter : Predicate<Any> {
    override fun test(it: Any): Boolean = it::class.java == FilterEvent::class.java
}
