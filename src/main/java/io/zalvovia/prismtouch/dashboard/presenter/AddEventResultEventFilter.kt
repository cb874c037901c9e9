/*
 * Returns true when an object's runtime class is exactly AddEventResultEvent; subclasses fail
 * because classes are compared for equality.
 */
package io.zalvovia.prismtouch.dashboard.presenter

import io.zalvovia.prismtouch.dashboard.model.AddEventResultEvent
import io.reactivex.functions.Predicate

object AddEventResultEventFilter : Predicate<Any> {
    override fun test(it: Any): Boolean = it::class.java == AddEventResultEvent::class.java
}
