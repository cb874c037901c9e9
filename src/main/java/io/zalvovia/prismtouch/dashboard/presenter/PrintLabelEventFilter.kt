/*
 * Returns true only when an object's runtime class equals PrintLabelEvent exactly; instances of
 * subclasses are rejected.
 */
package io.zalvovia.prismtouch.dashboard.presenter

import io.zalvovia.prismtouch.dashboard.model.PrintLabelEvent
import io.reactivex.functions.Predicate

object PrintLabelEventFilter : Predicate<Any> {
    override fun test(it: Any): Boolean = it::class.java == PrintLabelEvent::class.java
}
