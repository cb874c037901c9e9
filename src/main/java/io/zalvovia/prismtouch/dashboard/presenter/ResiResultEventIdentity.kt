/*
 * Casts any object to ResiResultEvent; an object of another runtime type throws ClassCastException
 * instead.
 */
package io.zalvovia.prismtouch.dashboard.presenter

import io.zalvovia.prismtouch.dashboard.model.ResiResultEvent
import io.reactivex.functions.Function

object ResiResultEventIdentity : Function<Any, ResiResultEvent> {
    override fun apply(obj: Any): ResiResultEvent = obj as ResiResultEvent
}
