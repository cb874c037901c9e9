/*
 * Returns true only when an object's runtime class equals RefreshListEvent exactly; instances of
 * subclasses are rejected.
 */
package io.zalvovia.prismtouch.dashboard.presenter

import io.zalvovia.prismtouch.dashboard.model.RefreshListEvent
import io.reactivex.functions.Predicate

object RefreshListEventFilter : Predicate<Any> {
    override fun test(it: Any): Boolean = it::class.java == RefreshListEvent::class.java
}
