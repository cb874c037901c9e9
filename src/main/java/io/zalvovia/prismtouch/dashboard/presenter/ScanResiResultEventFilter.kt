/*
 * Returns true only when an object's runtime class equals ScanResiResultEvent exactly; instances
 * of subclasses are rejected.
 */
package io.zalvovia.prismtouch.dashboard.presenter

import io.zalvovia.prismtouch.dashboard.model.ScanResiResultEvent
import io.reactivex.functions.Predicate

object ScanResiResultEventFilter : Predicate<Any> {
    override fun test(it: Any): Boolean = it::class.java == ScanResiResultEvent::class.java
}
