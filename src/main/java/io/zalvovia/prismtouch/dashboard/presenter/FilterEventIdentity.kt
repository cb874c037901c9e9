/*
 * Casts any object to FilterEvent; an object of another runtime type throws ClassCastException
 * instead.
 */
package io.zalvovia.prismtouch.dashboard.presenter

import io.zalvovia.prismtouch.dashboard.model.FilterEvent
import io.reactivex.functions.Function

object FilterEventIdentity : Function<Any, FilterEvent> {
    override fun apply(obj: Any): FilterEvent = obj as FilterEvent
}
